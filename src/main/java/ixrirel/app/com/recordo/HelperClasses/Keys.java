/*
 * Holds the constants shared across the app: intent and preference keys, request codes,
 * notification action names, drawable IDs, SQL for the Recordings table, and database settings. A
 * few static helpers build queries and read a dimension. Notifications, CustomActionModeCallback
 * and RecordingsHelper read these values, so a changed string here changes the key or SQL that
 * every caller uses.
 */
package ixrirel.app.com.recordo.HelperClasses;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import ixrirel.app.com.recordo.R;

public class Keys {
    /**
     * Recorder and player notifications are both posted under this ID, so whichever is posted last
     * replaces the other, and cancelling it removes either one.
     */
    public static final int KEY_NOTIFICATION_ID = 420;
    public static final String KEY_CHANNEL = "RecordoChannel";
    public static final String KEY_RECORDER_STATE = "RecordingState";
    public static final String KEY_RAW = ".raw";
    public static final String KEY_WAV = ".wav";
    public static final String KEY_CREATION_DATE = "CreationDate";
    public static final String KEY_PCM_BITS = "PcmBits";
    public static final String KEY_SAMPLE_RATE = "SampleRate";
    public static final String KEY_SIZE = "Size";
    public static final String KEY_RUNTIME = "RunTime";
    public static final String KEY_ID = "ID";
    public static final String KEY_FILENAME = "FileName";
    public static final String KEY_FRAGMENT_MODE = "FragmentMode";
    public static final String KEY_FILE_PATH = "FilePath";
    public static final String KEY_STATE = "State";
    public static final String KEY_RECORDER_FRAGMENT = "RecorderFragment";
    public static final String KEY_STATE_RECEIVER = "GetState";
    public static final String KEY_RECORDER_RECEIVER = "RecorderReceiver";
    public static final String KEY_PLAYER_RECEIVER = "PlayerReceiver";
    public static final String KEY_SHARED_PREFS = "RecordoSharedPrefs";
    public static final String KEY_FIRST_LAUNCH = "FirstLaunch";
    public static final String KEY_FOLDER_PATH = "RecordoFolderPath";
    public static final String KEY_EXCLUDE_FROM_MEDIA_SCAN = "ExcludeFromMediaScan";
    public static final String KEY_PLAYER_STATE = "PlayerState";
    public static final String KEY_EXPANDED = "FragmentExpanded";
    public static final String KEY_SPEECH_RECOGNITION = "SpeechRecognitionRecordo";
    public static final String KEY_WIDGET = "KeyRecordoWidget";

    /**
     * Integer codes are kept distinct from each other; a duplicate value would make results from
     * different requests indistinguishable to a caller matching on the code.
     */
    public static final int KEY_RECORDER_CODE = 123;
    public static final int KEY_PLAYER_CODE = 321;
    public static final int KEY_STATE_CODE = 231;
    public static final int KEY_RESULT = 24;
    public static final int KEY_UI_RESULT = 100;
    public static final int KEY_WAVEFORM_CODE = 200;

    /**
     * Notifications uses STOP, PAUSE and RESUME both as intent actions and as the button labels on
     * the notification.
     */
    public static final String DO_ACTION = "DoAction";
    public static final String STOP = "Stop";
    public static final String PAUSE = "Pause";
    public static final String RESUME = "Resume";
    public static final int PLAYER_BUTTON_COLOR = Color.WHITE;
    public static final String RECORDER_CHRONOMETER = "RecorderChronometer";

    public static final int IMAGE_RECORDER_START = R.drawable.record_white;
    public static final int IMAGE_RECORDER_START_PRESSED = R.drawable.start_pressed;
    public static final int IMAGE_RECORDER_PAUSE = R.drawable.pause_white;
    public static final int IMAGE_RECORDER_PAUSE_PRESSED = R.drawable.pause_pressed;

    /**
     * Returns the single row with the highest ID, or no rows when the table is empty.
     */
    public static final String QUERY_LATEST_RECORDING = "SELECT *" +
            "  FROM Recordings WHERE ID = (SELECT MAX(ID)  FROM Recordings);";


    /**
     * Sentinel for an absent integer value.
     */
    public static final int INVALID = -1;
    public static final String TABLE_RECORDINGS = "Recordings";
    public static final String MIC = "Mic";
    public static final String CAMCORDER = "Camcorder";
    public static final int WAVEFORM_ANIMATION_TIME = 500;
    public static final String MIC_ACCESSED = "MicAccessed";
    public static final String MIC_SOURCE = "MicSource";
    public static final String THEME = "Theme";
    public static final String SYSTYEM_DEFAULT = "System Default";
    public static final String ROBOTO_FONT = "Roboto-Light.ttf";
    /**
     * Orders rows by ID descending, so the highest ID comes first; CustomActionModeCallback relies
     * on this order when it picks which checked recording to share.
     */
    public static final String QUERY_ALL_RECORDINGS = "SELECT  * FROM Recordings ORDER BY ID DESC";
    public static final String WIDGET = "RecordoWidget";
    public static final int DATABASE_VERSION = 2;
    public static final String DATABASE_NAME = "RecordoDatabase";
    /**
     * The caller appends the ID value after "ID = ".
     */
    public static final String QUERY_RECORDING_ID_EQUALS = "SELECT  * FROM Recordings WHERE ID = ";
    public static final String PCM_16 = "16 Bits";
    public static final String PCM_8 = "8 Bits";
    public static final String PREFERENCE_SD_CARD = "SaveOnSD";
    public static final String PREFERENCE_PCM_16 = "Pcm16Bits";
    public static final String PREFERENCE_STEREO = "PreferenceStereo";
    /**
     * Computed once when the class is first loaded, so a later change in the external storage
     * location is not reflected.
     */
    public static final String DEFAULT_FOLDER_PATH = Environment.getExternalStorageDirectory() + "/Recordo/";
    /**
     * Captures the SDK level of the running device at class load.
     */
    public static final int SDK_VERSION = Build.VERSION.SDK_INT;


    public enum State {Started, Stopped, Paused}

    /**
     * The ID is concatenated as given, so a numeric string such as "7" gives "SELECT * FROM
     * Recordings WHERE ID=7".
     */
    public static String getQueryRecording(String ID) {
        return "SELECT * FROM Recordings WHERE ID=" + ID;
    }

    public static String getQueryRecordingLike(String likeString) {
        // Single quotes are doubled so the search text stays inside the SQL string literal
        String escaped = String.valueOf(likeString).replace("'", "''");
        // Example: "it's" becomes "it''s", giving "... like '%it''s%'". A null argument becomes
        // "null" through String.valueOf, so that text is searched for.
        return "SELECT  * FROM Recordings WHERE FileName like '%" + escaped + "%'";
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates, so 180.7 becomes 180.
     */
    public static int getWaveformExpandedHeight(Activity activity) {
        return ((int) activity.getResources().getDimension(R.dimen.waveform_size_expanded));
    }
}
