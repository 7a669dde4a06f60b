package ixrirel.app.com.recordo;

import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.Services.RecordoService;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Shared test helper: resets the app's static singletons (Robolectric keeps loaded classes between
 * tests) and plays the system's part for started services.
 */
public class RecordoTestHelper {
    private static final String[][] SINGLETONS = {
            {"ixrirel.app.com.recordo.Database.DatabaseHandler", "dataBaseHandler"},
            {"ixrirel.app.com.recordo.Database.RecordingsTable", "mRecordingsTable"},
            {"ixrirel.app.com.recordo.HelperClasses.RecordingsHelper", "recordingsHelper"},
            {"ixrirel.app.com.recordo.HelperClasses.WaveHandler", "waveHandler"},
            {"ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler", "mediaPlayerHandler"},
            {"ixrirel.app.com.recordo.Chronometer.ChronometerHelper", "chronometerHelper"},
            {"ixrirel.app.com.recordo.HelperClasses.CustomActionModeCallback", "customActionModeCallback"},
            {"minimize.app.com.reactiveaudiorecord.AudioCapturer", "instance"},
    };

    public RecordoService service;

    /** Clears the singletons and the recordings folder left by an earlier test. */
    public RecordoTestHelper() throws Exception {
        for (String[] singleton : SINGLETONS) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        File folder = recordingsFolder();
        folder.mkdirs();
        for (File file : folder.listFiles())
            file.delete();
    }

    public static File recordingsFolder() {
        return new File(Keys.DEFAULT_FOLDER_PATH);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands every service start asked for so far to the one RecordoService, as Android would. */
    public void runServices() {
        Intent intent;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (service == null)
                service = Robolectric.buildService(RecordoService.class).create().get();
            service.onStartCommand(intent, 0, 1);
            idleMainLooper();
        }
        idleMainLooper();
    }

    public ActivityController<ContainerActivity> startApp() {
        ActivityController<ContainerActivity> controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        settle();
        return controller;
    }

    /** Lets background work, service starts and layout passes run. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            runServices();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    public static RecorderFragment fragment(ActivityController<ContainerActivity> controller) {
        return (RecorderFragment) controller.get().getAppFragmentManager().findFragmentByTag(Keys.KEY_RECORDER_FRAGMENT);
    }
}
