/*
 * Reads and writes rows of the Recordings table through the shared DatabaseHandler, held by a
 * single RecordingsTable instance. Writes copy a Recording's six data fields into ContentValues,
 * and reads turn each cursor row back into a Recording, so both sides depend on the column names
 * DatabaseHandler creates. addRecording and deleteRecording close the connection afterwards; the
 * helper's next getWritableDatabase or getReadableDatabase call opens it again.
 */
package ixrirel.app.com.recordo.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ixrirel.app.com.recordo.Models.Recording;

/**
 * Implements methods for Database operations
 */
public class RecordingsTable {
    private DatabaseHandler mDatabaseHandler;
    private static RecordingsTable mRecordingsTable;


    private RecordingsTable() {
    }

    private RecordingsTable(DatabaseHandler databaseHandler) {
        this.mDatabaseHandler = databaseHandler;
    }

    /**
     * The context of the first call builds the handler. Later contexts are ignored because the
     * instance is kept.
     */
    public static RecordingsTable getInstance(Context context) {
        if (mRecordingsTable == null) {
            mRecordingsTable = new RecordingsTable(DatabaseHandler.getInstance(context));
        }
        return mRecordingsTable;
    }


    /**
     * Add Recording details in Database
     */
    public void addRecording(Recording recording) {
        try {
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("FileName", recording.getFileName());
            values.put("FilePath", recording.getFilePath());
            values.put("CreationDate", recording.getCreationDate());
            values.put("RunTime", recording.getRunTime());
            values.put("Size", recording.getSize());
            values.put("SampleRate", recording.getSampleRate());

            // FileName is UNIQUE in the table, so a recording whose name is already stored is not
            // added.
            if (db != null) {
                // Inserting Row

                db.insert("Recordings", null, values);

                db.close(); // Closing database connection
            }
        } catch (SQLiteConstraintException s) {
            Log.e("Database", "Error Adding Record " + s.getMessage());
        }
    }


    /**
     * query is raw SQL and must return the ID, FileName, FilePath, CreationDate, RunTime, Size and
     * SampleRate columns, as "SELECT * FROM Recordings ORDER BY ID DESC" does. An empty result
     * gives an empty list. Any exception stops reading and returns the rows mapped so far.
     */
    public List<Recording> selectRecordings(String query) {
        List<Recording> recordingList = new ArrayList<>();
        try {
            SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();
            Cursor cursor = null;
            if (db != null) {
                cursor = db.rawQuery(query, null);
            }
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Recording recording = new Recording();
                        // ID, CreationDate, RunTime and Size are read as text even though they are
                        // INTEGER columns. SQLite converts the stored numbers to strings, and ID
                        // is parsed back to an int.
                        recording.setID(Integer.parseInt(cursor.getString(
                                cursor.getColumnIndex("ID"))));
                        recording.setFileName(cursor.getString(
                                cursor.getColumnIndex("FileName")));
                        recording.setFilePath(cursor.getString(
                                cursor.getColumnIndex("FilePath")));
                        recording.setCreationDate(cursor.getString(
                                cursor.getColumnIndex("CreationDate")));
                        recording.setRunTime(cursor.getString(
                                cursor.getColumnIndex("RunTime")));
                        recording.setSize(cursor.getString(
                                cursor.getColumnIndex("Size")));
                        recording.setSampleRate(cursor.getInt(
                                cursor.getColumnIndex("SampleRate")));
                        recordingList.add(recording);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return recordingList;
    }

    /**
     * columnName is joined into the SQL as it stands, so it must be a real column name.
     */
    public List<String> selectColumn(String columnName) {
        // Each value is read as text, and an empty table gives an empty list.
        List<String> columnList = new ArrayList<>();
        SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();
        Cursor cursor = null;
        if (db != null) {
            cursor = db.rawQuery("SELECT " + columnName + " FROM " + "Recordings", null);
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    columnList.add(cursor.getString(cursor.getColumnIndex(columnName)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return columnList;
    }

    /**
     * COUNT(*) yields one row, so count stays 0 only if no database or cursor is available.
     */
    public int getRecordingsCount() {
        String query = "SELECT  COUNT(*) FROM " + "Recordings";
        SQLiteDatabase db = mDatabaseHandler.getReadableDatabase();
        Cursor cursor = null;
        if (db != null) {
            cursor = db.rawQuery(query, null);
        }
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    /**
     * Rewrites the six data columns of the row whose ID matches recording.getID(). It returns the
     * number of rows changed: 0 when no row has that ID or no database is open.
     */
    public int updateRecording(Recording recording) {
        SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("FileName", recording.getFileName());
        values.put("FilePath", recording.getFilePath());
        values.put("CreationDate", recording.getCreationDate());
        values.put("RunTime", recording.getRunTime());
        values.put("Size", recording.getSize());
        values.put("SampleRate", recording.getSampleRate());

        // updating row
        return db != null ? db.update("Recordings", values, "ID" + " = ?",
                new String[]{String.valueOf(recording.getID())}) : 0;
    }

    /**
     * Deletes the row matching recording.getID(), and no match deletes nothing. The log shows the
     * name held by the object, not the stored one.
     */
    public void deleteRecording(Recording recording) {
        SQLiteDatabase db = mDatabaseHandler.getWritableDatabase();
        if (db != null) {
            db.delete("Recordings", "ID" + " = ?",
                    new String[]{String.valueOf(recording.getID())});
            db.close();
        }
        Log.e("Delete Record", recording.getFileName());
    }

    /**
     * Removes every row but keeps the table and its schema.
     */
    public void deleteAllRecordings() {
         mDatabaseHandler.getWritableDatabase().execSQL("Delete From "+"Recordings");
    }
}
