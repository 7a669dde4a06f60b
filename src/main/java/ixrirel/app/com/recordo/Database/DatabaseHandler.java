package ixrirel.app.com.recordo.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ixrirel.app.com.recordo.HelperClasses.Keys;

/**
 * Implements DatabaseHandler class for database transaction of Recordo.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * One shared helper per process, made lazily from the first context passed in; no locking.
     */
    private static DatabaseHandler dataBaseHandler;

    private DatabaseHandler(Context context) {
        // call super to set database name etc.
        super(context, Keys.DATABASE_NAME, null, Keys.DATABASE_VERSION);
    }

    public static DatabaseHandler getInstance(Context context) {
        if (dataBaseHandler == null) {
            dataBaseHandler = new DatabaseHandler(context);
        }
        return dataBaseHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // called when there is no existing DB present for this app
        String CREATE_RECORDINGS_TABLE = "CREATE TABLE " + "Recordings" + " ("
                + "ID" + " INTEGER PRIMARY KEY,"
                + "FileName" + " TEXT UNIQUE,"
                + "FilePath" + " TEXT,"
                + "CreationDate" + " INTEGER,"
                + "RunTime" + " INTEGER,"
                + "Size" + " INTEGER,"
                + "SampleRate" + " INTEGER" + ");";
        Log.e("SQL Command", CREATE_RECORDINGS_TABLE);
        db.execSQL(CREATE_RECORDINGS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // called when upgrading an existing database
        db.execSQL("DROP TABLE IF EXISTS " + "Recordings");
        onCreate(db);
    }
}
