/*
 * Lazy singleton that answers recording lookups by re-reading every row from RecordingsTable on
 * each call. The lookups scan that list linearly and return the first match or null. The Context
 * is captured only on the first getInstance call, and later contexts are ignored.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.content.Context;

import java.util.List;

import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.Models.Recording;

public class RecordingsHelper {

    static RecordingsHelper recordingsHelper;
    private Context context;
    List<Recording> recordingList;

    private RecordingsHelper() {
    }

    /**
     * The list is filled once at creation, and each public method reloads it again before use.
     */
    public static RecordingsHelper getInstance(Context context) {
        if (recordingsHelper == null) {
            recordingsHelper = new RecordingsHelper();
            recordingsHelper.context = context;
            recordingsHelper.fillUpRecordingList();
        }
        return recordingsHelper;
    }

    private void fillUpRecordingList() {
        recordingList = RecordingsTable.getInstance(context).selectRecordings(Keys.QUERY_ALL_RECORDINGS);
    }

    public List<Recording> getAllRecordings() {
        fillUpRecordingList();
        return recordingList;
    }

    /**
     * Compares file paths with equals, so the path must match exactly; no match returns null.
     */
    public Recording getRecording(String recordingPath) {
        fillUpRecordingList();

        for (Recording recording : recordingList) {
            if (recording.getFilePath().equals(recordingPath)) {
                return recording;
            }
        }
        return null;
    }

    /**
     * Returns the first row whose ID matches, or null when none does.
     */
    public Recording getRecordingFromId(int id) {
        fillUpRecordingList();

        for (Recording recording : recordingList) {
            if (recording.getID() == id) {
                return recording;
            }
        }
        return null;
    }

}
