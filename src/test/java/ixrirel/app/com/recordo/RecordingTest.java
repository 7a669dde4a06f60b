/*
 * Drives whole recordings through the real screen, recording service, notification and home-screen
 * widget under Robolectric, with a RecordoTestHelper supplying the app, taps, audio samples and
 * passing time. Each test starts from a tap on the screen, a notification action or a widget
 * button, and feeds samples through helper.speak. It then checks the same state in several places
 * at once: the status text, the chronometer, the notification's text and actions, the widget
 * drawables, the files in the recordings folder and the table rows. A raw file exists while a
 * recording runs, and stopping replaces it with a WAV file. One test installs a shadow microphone
 * that refuses to start.
 */
package ixrirel.app.com.recordo;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioRecord;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.musicg.wave.Wave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixrirel.app.com.recordo.Activities.RecordoWidget;
import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.Models.Recording;

import static ixrirel.app.com.recordo.RecordoTestHelper.latestNotification;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recording through the app as it joins itself: screen, service, capturer, notification, widget.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own helper.
     */
    private final RecordoTestHelper helper;
    /**
     * The first recording of a run is named Recording#1: its raw file exists while capture runs,
     * and the WAV file takes its place on stop.
     */
    private final File raw = new File(RecordoTestHelper.recordingsFolder(), "Recording#1.raw");
    private final File wav = new File(RecordoTestHelper.recordingsFolder(), "Recording#1.wav");

    public RecordingTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void tappingRecordStartsTheServiceRecording() throws Exception {
        ContainerActivity activity = helper.startApp().get();
        View waveform = activity.findViewById(R.id.waveform);

        tap(activity, R.id.imageViewRecord);
        // settle lets the tap's work run before the files and views are read.
        helper.settle();
        assertTrue(raw.exists());
        assertEquals(activity.getString(R.string.tap_to_pause), text(activity, R.id.textViewRecordingStatus));
        // A chronometer still at 00:00 would mean the screen never started timing.
        assertNotEquals("00:00", text(activity, R.id.chronometerRecorder));
        Notification notification = latestNotification();
        assertEquals("Recording...", shadowOf(notification).getContentText());
        // The action order matters: helper.press(0) and press(1) in other tests rely on pause
        // being at index 0 and stop at index 1.
        assertEquals("Pause", notification.actions[0].title);
        assertEquals("Stop", notification.actions[1].title);

        // 100 samples of -3000 make an amplitude of 300, drawn as 300 % 250 = 50 pixels.
        assertEquals(0, inkAwayFromTheMiddle(waveform, 40));
        short[] loud = new short[100];
        java.util.Arrays.fill(loud, (short) -3000);
        helper.speak(loud);
        helper.settle();
        assertTrue(inkAwayFromTheMiddle(waveform, 40) > 0);
    }

    @Test
    public void tappingAgainPausesAndResumesIntoTheSameFile() throws Exception {
        ContainerActivity activity = helper.startApp().get();
        tap(activity, R.id.imageViewRecord);
        helper.speak((short) 1, (short) 2);

        // The second tap pauses, so the three samples spoken next must not reach the file.
        tap(activity, R.id.imageViewRecord);
        assertEquals(activity.getString(R.string.tap_to_resume), text(activity, R.id.textViewRecordingStatus));
        assertEquals("Paused...", shadowOf(latestNotification()).getContentText());
        assertEquals("Resume", latestNotification().actions[0].title);
        helper.speak((short) 7, (short) 7, (short) 7);

        tap(activity, R.id.imageViewRecord);
        assertEquals(activity.getString(R.string.tap_to_pause), text(activity, R.id.textViewRecordingStatus));
        helper.speak((short) 3);
        tap(activity, R.id.textViewStop);

        // Only 1, 2 and 3 are written: three 16-bit samples at 2 bytes each give a 6-byte data
        // chunk, where the 7s spoken while paused would have made it 12.
        assertEquals(6, new Wave(wav.getAbsolutePath()).getWaveHeader().getSubChunk2Size());
    }

    @Test
    public void stopMakesAWavFileAndListsIt() throws Exception {
        ContainerActivity activity = helper.startApp().get();
        tap(activity, R.id.imageViewRecord);
        // 4410 zero samples at 44100 Hz are 0.1 s of audio.
        helper.speak(new short[4410]);
        tap(activity, R.id.textViewStop);
        helper.settle();

        // Once the WAV file is written, the raw file is gone.
        assertFalse(raw.exists());
        Wave wave = new Wave(wav.getAbsolutePath());
        assertEquals(44100, wave.getWaveHeader().getSampleRate());
        assertEquals(0.1, wave.length(), 0.001);
        Recording row = RecordingsTable.getInstance(activity).selectRecordings(Keys.QUERY_ALL_RECORDINGS).get(0);
        assertEquals("Recording#1", row.getFileName());
        // 4410 samples × 2 bytes = 8820 data bytes, plus a 44-byte WAV header = 8864 bytes; 8864 /
        // 1024 ≈ 8.66 KB.
        assertEquals("8.66 KB", row.getSize());
        // The 0.1 s run time counts in whole seconds, so it reads 00:00.
        assertEquals("00:00", row.getRunTime());
        assertEquals(44100, row.getSampleRate());
        // The date is checked by shape only (some text, a comma, a day number, a word, a
        // four-digit year), since its value depends on when the test runs.
        assertTrue(row.getCreationDate(), row.getCreationDate().matches(".+, \\d+ \\w+ \\d{4}"));
        assertEquals("Recording#1", ((TextView) firstRow(activity).findViewById(R.id.textViewRecordingName)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.textViewEmpty).getVisibility());
        // After a stop, the name field moves on to the next default name.
        assertEquals("Recording#2", text(activity, R.id.editTextRecordingName));
        assertEquals(activity.getString(R.string.tap_to_record), text(activity, R.id.textViewRecordingStatus));
        assertNull(latestNotification());
    }

    @Test
    public void notificationButtonsPauseResumeAndStop() throws Exception {
        ContainerActivity activity = helper.startApp().get();
        tap(activity, R.id.imageViewRecord);

        // press(0) hits the first notification action, which toggles between Pause and Resume, and
        // the screen's status text follows either way.
        helper.press(0);
        assertEquals("Paused...", shadowOf(latestNotification()).getContentText());
        assertEquals(activity.getString(R.string.tap_to_resume), text(activity, R.id.textViewRecordingStatus));
        helper.press(0);
        assertEquals("Recording...", shadowOf(latestNotification()).getContentText());
        assertEquals(activity.getString(R.string.tap_to_pause), text(activity, R.id.textViewRecordingStatus));
        helper.speak((short) 5);
        // press(1) is Stop; only the one sample spoken while recording is kept, giving 2 bytes of
        // data.
        helper.press(1);

        assertNull(latestNotification());
        assertEquals(2, new Wave(wav.getAbsolutePath()).getWaveHeader().getSubChunk2Size());
        assertEquals("Recording#2", text(activity, R.id.editTextRecordingName));
    }

    @Test
    public void widgetButtonsRecordPauseAndStop() throws Exception {
        // The widget is created through the shadow manager with the app's widget layout and no
        // screen open.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RecordoTestHelper.app()));
        int widgetId = widgets.createWidget(RecordoWidget.class, R.layout.widget_layout);
        helper.runServices();
        View widget = widgets.getViewFor(widgetId);

        // A widget tap alone starts the recording, with no activity running.
        helper.tap(widget.findViewById(R.id.record));
        assertTrue(raw.exists());
        assertEquals("Recording...", shadowOf(latestNotification()).getContentText());
        // While recording, record is shown disabled and pause and stop enabled.
        assertWidgetImages(widget, R.drawable.record_circular_disabled_widget, R.drawable.pause_circular_widget, R.drawable.stop_circular_widget);

        helper.speak((short) 1);
        helper.tap(widget.findViewById(R.id.pause));
        assertEquals("Paused...", shadowOf(latestNotification()).getContentText());
        // When paused, record is enabled again for resuming, pause is disabled and stop stays
        // enabled.
        assertWidgetImages(widget, R.drawable.record_circular_widget, R.drawable.pause_circular_disabled_widget, R.drawable.stop_circular_widget);

        helper.tap(widget.findViewById(R.id.stop));
        assertTrue(wav.exists());
        assertNull(latestNotification());
        // After stop, only record is enabled.
        assertWidgetImages(widget, R.drawable.record_circular_widget, R.drawable.pause_circular_disabled_widget, R.drawable.stop_circular_disabled_widget);
    }

    @Test
    public void reopeningTheScreenRestoresRecordingAndPaused() throws Exception {
        ActivityController<ContainerActivity> first = helper.startApp();
        tap(first.get(), R.id.imageViewRecord);
        // Tearing the first screen down while recording must leave the recording running, as the
        // next screen's checks show.
        first.pause().stop().destroy();

        ActivityController<ContainerActivity> second = helper.startApp();
        assertEquals(second.get().getString(R.string.tap_to_pause), text(second.get(), R.id.textViewRecordingStatus));
        assertEquals(View.VISIBLE, second.get().findViewById(R.id.textViewStop).getVisibility());
        // The chronometer is restored to the running time rather than reset to 00:00.
        assertNotEquals("00:00", text(second.get(), R.id.chronometerRecorder));

        tap(second.get(), R.id.imageViewRecord);
        second.pause().stop().destroy();
        ContainerActivity third = helper.startApp().get();
        assertEquals(third.getString(R.string.tap_to_resume), text(third, R.id.textViewRecordingStatus));
        String pausedAt = text(third, R.id.chronometerRecorder);
        helper.settle();
        // A paused recording's chronometer must not advance while time passes.
        assertEquals(pausedAt, text(third, R.id.chronometerRecorder));
    }

    /** A microphone that another app holds: the recording can't start. */
    @Implements(AudioRecord.class)
    public static class ShadowBusyMicrophone {
        /**
         * A positive minimum buffer size lets the AudioRecord be built, so only the start fails.
         */
        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
            return 4096;
        }

        /**
         * ERROR from start is how a microphone held by another app shows up, and the app must then
         * leave everything stopped.
         */
        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.ERROR;
        }
    }

    @Test
    @Config(shadows = ShadowBusyMicrophone.class)
    public void busyMicrophoneSaysSoAndStaysStopped() throws Exception {
        ContainerActivity activity = helper.startApp().get();
        tap(activity, R.id.imageViewRecord);

        assertEquals("Mic not available. Make sure other recording apps are closed.", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.tap_to_record), text(activity, R.id.textViewRecordingStatus));
        // The stop button stays hidden and no notification is posted, so the failed start leaves
        // no recording state behind.
        assertEquals(View.GONE, activity.findViewById(R.id.textViewStop).getVisibility());
        assertNull(latestNotification());
    }

    @Test
    public void lowStorageBroadcastShowsAToast() {
        RecordoTestHelper.app().sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        // Idling the main looper delivers the broadcast before the toast is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Storage Low", ShadowToast.getTextOfLatestToast());
    }

    private void tap(ContainerActivity activity, int id) {
        helper.tap(activity.findViewById(id));
    }

    private static String text(ContainerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The list's first laid-out child; with a single recording it is that recording's row.
     */
    private static View firstRow(ContainerActivity activity) {
        return ((android.support.v7.widget.RecyclerView) activity.findViewById(R.id.recyclerViewRecordings)).getChildAt(0);
    }

    /**
     * Compares the resource each image was created from with the expected drawable, in the order
     * record, pause, stop.
     */
    private static void assertWidgetImages(View widget, int record, int pause, int stop) {
        int[] ids = {R.id.imageViewRecord, R.id.imageViewPause, R.id.imageViewStop};
        int[] expected = {record, pause, stop};
        for (int i = 0; i < 3; i++)
            assertEquals(expected[i], shadowOf(((ImageView) widget.findViewById(ids[i])).getDrawable()).getCreatedFromResId());
    }

    /** Pixels drawn more than the given distance above the waveform's middle line. */
    private static int inkAwayFromTheMiddle(View view, int distance) {
        // A fresh ARGB_8888 bitmap is all zero, which is transparent, so any non-zero pixel was
        // drawn by the view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int ink = 0;
        // Only rows from the top down to height/2 - distance are counted; for a 200-pixel view and
        // distance 40 that is rows 0 to 59, and a view shorter than twice the distance gives 0.
        for (int y = 0; y < view.getHeight() / 2 - distance; y++)
            for (int x = 0; x < view.getWidth(); x++)
                if (bitmap.getPixel(x, y) != 0)
                    ink++;
        return ink;
    }
}
