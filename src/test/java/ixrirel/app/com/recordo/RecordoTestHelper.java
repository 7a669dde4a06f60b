package ixrirel.app.com.recordo;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import ixrirel.app.com.recordo.Fragments.RecorderFragment;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.Logic.RecorderFragmentLogic;
import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;
import ixrirel.app.com.recordo.Services.RecordoService;
import minimize.app.com.reactiveaudiorecord.AudioCapturer;
import minimize.app.com.reactiveaudiorecord.WaveHelper;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Shared test helper: resets the app's static singletons (Robolectric keeps loaded classes between
 * tests) and plays the system's part for started services.
 */
public class RecordoTestHelper {
    /**
     * closeDatabase clears entries 0 and 1 by index, so the database handler and the recordings
     * table must stay first and in this order.
     */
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
    public ActivityController<ContainerActivity> controller;
    private final ConcurrentLinkedQueue<short[]> microphone = new ConcurrentLinkedQueue<>();
    private volatile boolean microphoneIdle;

    /** Clears the singletons and the recordings folder left by an earlier test. */
    public RecordoTestHelper() throws Exception {
        for (int i = 0; i < SINGLETONS.length; i++) {
            // The fields are static, so the get and set calls take null for the object.
            Object instance = singleton(i).get(null);
            // A capture or a seek bar timer left running by an earlier test would reach this one.
            if (instance instanceof AudioCapturer)
                ((AudioCapturer) instance).stop();
            // The timer is cancelled before the handler is dropped, because nulling the field
            // alone would leave the timer's thread running.
            if (instance instanceof MediaPlayerHandler) {
                Field timer = MediaPlayerHandler.class.getDeclaredField("timer");
                timer.setAccessible(true);
                if (timer.get(instance) != null)
                    ((java.util.Timer) timer.get(instance)).cancel();
            }
            // Leaves the static field null, so no instance from an earlier test stays reachable
            // through it.
            singleton(i).set(null, null);
        }
        File folder = recordingsFolder();
        // mkdirs comes first because listFiles returns null for a missing folder, and the loop
        // would then throw.
        folder.mkdirs();
        for (File file : folder.listFiles())
            file.delete();
        // The microphone hands out only what a test speaks into it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                // Each read hands out at most one spoken chunk, whole, and ignores size. A chunk
                // longer than the room after offset makes arraycopy throw.
                short[] samples = microphone.poll();
                // The idle flag turns true only when a read finds the queue empty. speak waits for
                // that.
                microphoneIdle = samples == null;
                if (samples == null)
                    return 0;
                System.arraycopy(samples, 0, audioData, offset, samples.length);
                return samples.length;
            }
        });
        // Media info for each WAV file, computed from its header as a player would.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(durationMillis(new File(path(dataSource))), 0));
    }

    /** Speaks the samples into the microphone and waits until the capture has handed them on. */
    public void speak(short... samples) throws InterruptedException {
        // The flag is cleared before the samples are queued, so an empty read from before this
        // call cannot end the wait early.
        microphoneIdle = false;
        microphone.add(samples);
        // After 5 s the wait gives up without failing, and the test goes on with whatever was
        // captured.
        long end = System.currentTimeMillis() + 5000;
        while ((!microphone.isEmpty() || !microphoneIdle) && System.currentTimeMillis() < end)
            Thread.sleep(5);
        idleMainLooper();
    }

    /** A silent 8 kHz mono WAV file of that length in the recordings folder, listed as the newest. */
    public static File addRecording(String name, int millis) throws Exception {
        File file = new File(recordingsFolder(), name + ".raw");
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // 8000 samples/s × 1 channel × 2 bytes = 16 bytes per millisecond. For example, 1500
            // ms gives 24000 bytes. The multiplication is done in long.
            out.setLength(millis * 16L);
        }
        // These arguments must match the 16 bytes per millisecond used in setLength.
        new WaveHelper().rawToWave(file, 8000, 1, 16);
        File wav = new File(recordingsFolder(), name + ".wav");
        file.renameTo(wav);
        RecorderFragmentLogic.addToDatabase(app(), wav, null);
        return wav;
    }

    /**
     * Assumes the 44-byte header, with the byte rate stored little-endian at offset 28. For
     * example, a 24044-byte file at byte rate 16000 gives 24000 × 1000 / 16000 = 1500 ms. A short
     * file or a zero byte rate throws, and the catch turns that into 0.
     */
    public static int durationMillis(File wav) {
        try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
            byte[] header = new byte[44];
            in.readFully(header);
            int byteRate = (header[28] & 0xFF) | (header[29] & 0xFF) << 8 | (header[30] & 0xFF) << 16 | (header[31] & 0xFF) << 24;
            return (int) ((wav.length() - 44) * 1000 / byteRate);
        } catch (Exception e) {
            return 0;
        }
    }

    private static String path(org.robolectric.shadows.util.DataSource dataSource) {
        try {
            // Reads Robolectric's private field by name. If the field is renamed, this fails with
            // IllegalStateException.
            Field field = dataSource.getClass().getDeclaredField("dataSource");
            field.setAccessible(true);
            return (String) field.get(dataSource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the app's database and forgets it, so the next use opens the file again. */
    public void closeDatabase() throws Exception {
        ixrirel.app.com.recordo.Database.DatabaseHandler.getInstance(app()).close();
        singleton(0).set(null, null);
        singleton(1).set(null, null);
    }

    /** The static field that holds the i-th singleton of SINGLETONS. */
    private static Field singleton(int i) throws ReflectiveOperationException {
        Field field = Class.forName(SINGLETONS[i][0]).getDeclaredField(SINGLETONS[i][1]);
        field.setAccessible(true);
        return field;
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
        idleMainLooper();
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            // One service instance is built at the first start and reused afterwards, as Android
            // keeps a started service alive.
            if (service == null)
                service = Robolectric.buildService(RecordoService.class).create().get();
            // Flags are always 0 and the start id is always 1.
            service.onStartCommand(intent, 0, 1);
            // Idling after each start lets starts posted by the service join this same loop.
            idleMainLooper();
        }
    }

    /** Clicks the view and hands on the service starts that the click asked for. */
    public void tap(View view) {
        view.performClick();
        runServices();
    }

    /** Sends the shown notification's button at that index and hands on what it starts. */
    public void press(int action) throws Exception {
        latestNotification().actions[action].actionIntent.send();
        runServices();
    }

    /** The recorder's or the player's notification on show, or null. */
    public static Notification latestNotification() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(420);
    }

    /** One finger put down, moved and lifted. */
    public static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public ActivityController<ContainerActivity> startApp() {
        controller = Robolectric.buildActivity(ContainerActivity.class).setup();
        // The window manager shows the window; Robolectric leaves that to the caller.
        controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        settle();
        return controller;
    }

    /** Lets background work, service starts and layout passes run. */
    public void settle() {
        // Five rounds of 600 ms each move the main looper clock by 3 s. Work that needs more
        // rounds or a longer delay stays pending.
        for (int i = 0; i < 5; i++) {
            runServices();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        }
    }

    public static RecorderFragment fragment(ActivityController<ContainerActivity> controller) {
        return (RecorderFragment) controller.get().getAppFragmentManager().findFragmentByTag(Keys.KEY_RECORDER_FRAGMENT);
    }
}
