package ixrirel.app.com.recordo.Chronometer;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * One shared helper for the recorder chronometer. Its state and times are kept in the
 * SharedPreferences under names built from the key, so a recreated screen shows the same count.
 */
public class ChronometerHelper {
    private static ChronometerHelper chronometerHelper;
    private Chronometer chronometer;
    private final String key;
    private final SharedPreferences sharedPreferences;

    private ChronometerHelper(Chronometer chronometer, String key, SharedPreferences sharedPreferences) {
        this.chronometer = chronometer;
        this.key = key;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Only the first call makes the helper; later calls return it and ignore their arguments.
     */
    public static ChronometerHelper getInstance(Chronometer chronometer, String key, SharedPreferences sharedPreferences) {
        if (chronometerHelper == null) {
            chronometerHelper = new ChronometerHelper(chronometer, key, sharedPreferences);
        }
        return chronometerHelper;
    }

    /**
     * Null until the first getInstance with arguments.
     */
    public static ChronometerHelper getInstance() {
        return chronometerHelper;
    }

    public Chronometer getChronometer() { return chronometer; }

    public void setChronometer(Chronometer chronometer) { this.chronometer = chronometer; }

    /**
     * Counts from 00:00 after a stop and on from the kept time after a pause; does nothing while
     * already running.
     */
    public void startChronometer() {
        String state = getState();
        if (state.equals("Started"))
            return;
        // Stopped counts from now. Paused moves the base back by the kept time: 12000 ms kept at
        // realtime 1000000 gives base 988000, which shows 00:12.
        long base = SystemClock.elapsedRealtime();
        if (state.equals("Paused"))
            base -= sharedPreferences.getLong(key + "Elapsed", 0);
        // The state and base are saved before resumeState reads them back.
        sharedPreferences.edit().putString(key + "State", "Started").putLong(key + "Base", base).commit();
        resumeState();
    }

    public void pauseChronometer() {
        if (!getState().equals("Started"))
            return;
        // With no base kept, the default makes the elapsed time about 0.
        long elapsed = SystemClock.elapsedRealtime() - sharedPreferences.getLong(key + "Base", SystemClock.elapsedRealtime());
        sharedPreferences.edit().putString(key + "State", "Paused").putLong(key + "Elapsed", elapsed).commit();
        resumeState();
    }

    public void stopChronometer() {
        // The kept elapsed time stays, but startChronometer only uses it in the Paused state, so
        // the next start counts from 00:00.
        sharedPreferences.edit().putString(key + "State", "Stopped").commit();
        resumeState();
    }

    /**
     * Puts the kept state on the current chronometer: running, paused at its time, or stopped at
     * 00:00.
     */
    public void resumeState() {
        String state = getState();
        if (state.equals("Started")) {
            chronometer.setBase(sharedPreferences.getLong(key + "Base", SystemClock.elapsedRealtime()));
            chronometer.start();
        } else {
            chronometer.stop();
            // Shows the kept time without running: 12000 ms paused shows 00:12, and stopped shows
            // 00:00.
            chronometer.setBase(SystemClock.elapsedRealtime()
                    - (state.equals("Paused") ? sharedPreferences.getLong(key + "Elapsed", 0) : 0));
        }
    }

    /**
     * Stopped is the default, so a key with nothing saved acts as a fresh chronometer.
     */
    private String getState() {
        return sharedPreferences.getString(key + "State", "Stopped");
    }
}
