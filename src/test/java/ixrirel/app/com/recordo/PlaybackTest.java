/*
 * Robolectric tests that add WAV recordings, launch ContainerActivity and drive playback as a user
 * would: tapping rows and player buttons, pressing notification actions, dragging the seek bar and
 * sending a headset broadcast. Afterwards they read the MediaPlayer held by the MediaPlayerHandler
 * singleton, the latest notification text, the seek bar, the chronometers and the play button's
 * drawn pixels. Time advances by idling the main looper for a set span, sometimes after a real
 * sleep. The helpers at the end all read through the activity field.
 */
package ixrirel.app.com.recordo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import ixrirel.app.com.recordo.HelperClasses.MediaPlayerInterface;
import ixrirel.app.com.recordo.MediaPlayer.MediaPlayerHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Playback through the app as it joins itself: list, screen, service, player handler, notification
 * and headset receiver; then the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackTest {
    private final RecordoTestHelper helper;
    /**
     * Set by start and replaced when a test reopens the screen, so the view helpers always read
     * the current screen.
     */
    private ContainerActivity activity;

    public PlaybackTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void tappingARecordingSelectsAndPlaysIt() throws Exception {
        // Names are added oldest first and the list shows newest first, so row 1 is Older.
        start("Older", 3000, "Newer", 5000);
        helper.tap(row(1));

        // The selected row turns dark gray, and the total 00:03 matches the 3000 ms file.
        assertEquals(activity.getResources().getColor(R.color.darkGray), ((ColorDrawable) row(1).getBackground()).getColor());
        assertEquals("Playing Older...", notificationText());
        assertTrue(showsPauseGlyph(R.id.imageViewPlay));
        assertEquals("00:03", text(R.id.chronometerRunTimeTotal));
        // A real sleep and then a 1.1 s looper idle pass before reading, so the seek bar has moved
        // and the elapsed chronometer reads 00:01.
        Thread.sleep(300);
        idle(1100);
        assertTrue(((SeekBar) activity.findViewById(R.id.seekBarPlayer)).getProgress() > 0);
        assertEquals("00:01", text(R.id.chronometerRunTime));
    }

    @Test
    public void playButtonPlaysTheNewestThenPausesAndResumes() throws Exception {
        start("Older", 3000, "Newer", 5000);
        // With nothing selected, the play button starts the newest recording.
        tap(R.id.imageViewPlay);
        assertEquals("Playing Newer...", notificationText());
        assertTrue(player().isPlaying());

        // The same button pauses and then resumes the same file, and the notification text follows
        // each state.
        tap(R.id.imageViewPlay);
        assertEquals("Playback paused...", notificationText());
        assertFalse(player().isPlaying());
        assertFalse(showsPauseGlyph(R.id.imageViewPlay));

        tap(R.id.imageViewPlay);
        assertEquals("Playing Newer...", notificationText());
        assertTrue(player().isPlaying());
        assertTrue(showsPauseGlyph(R.id.imageViewPlay));
    }

    @Test
    public void draggingTheSeekBarSeeksThePlayer() throws Exception {
        start("Talk", 5000);
        helper.tap(row(0));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarPlayer);
        // Dragging from 10% to 50% of the track lands at half of 5000 ms, so the player seeks to
        // 2500.
        drag(seekBar, 0.1f, 0.5f);
        assertEquals(2500, player().getCurrentPosition());
    }

    @Test
    public void previousAndNextPlayTheNewerAndTheOlderNeighbour() throws Exception {
        // Added A, B, C, the list reads C, B, A. Previous moves to the newer neighbour and Next to
        // the older one.
        start("A", 1000, "B", 2000, "C", 3000);
        helper.tap(row(1));
        assertEquals("Playing B...", notificationText());

        tap(R.id.imageViewPrevious);
        assertEquals("Playing C...", notificationText());
        tap(R.id.imageViewNext);
        assertEquals("Playing B...", notificationText());
        tap(R.id.imageViewNext);
        assertEquals("Playing A...", notificationText());
    }

    @Test
    public void playerNotificationPausesResumesAndStops() throws Exception {
        start("Talk", 5000);
        helper.tap(row(0));

        // Notification action 0 toggles pause and resume, and action 1 stops playback. Stopping
        // removes the notification and puts the play glyph back.
        helper.press(0);
        assertEquals("Playback paused...", notificationText());
        assertFalse(player().isPlaying());
        helper.press(0);
        assertEquals("Playing Talk...", notificationText());
        assertTrue(player().isPlaying());
        helper.press(1);
        assertNull(notificationText());
        assertFalse(player().isPlaying());
        assertFalse(showsPauseGlyph(R.id.imageViewPlay));
    }

    @Test
    public void unpluggingAHeadsetPauses() throws Exception {
        start("Talk", 5000);
        helper.tap(row(0));

        // In the headset-plug broadcast, state 0 means unplugged. One looper pass delivers it, and
        // playback must pause with the matching notification text.
        RecordoTestHelper.app().sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(0);
        assertFalse(player().isPlaying());
        assertEquals("Playback paused...", notificationText());
    }

    @Test
    public void theEndOfTheFileResetsTheControls() throws Exception {
        start("Short", 1000);
        helper.tap(row(0));

        // Idling 1.5 s runs past the end of the 1000 ms file, so completion clears the
        // notification, zeroes the seek bar and shows the play glyph.
        idle(1500);
        assertNull(notificationText());
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBarPlayer)).getProgress());
        assertFalse(showsPauseGlyph(R.id.imageViewPlay));
    }

    @Test
    public void reopeningTheScreenRestoresThePlayer() throws Exception {
        ActivityController<ContainerActivity> first = start("Talk", 5000);
        helper.tap(row(0));
        // The first screen is torn down while playing; the next one must pick the player up from
        // the handler and show pause and the 5 s total.
        first.pause().stop().destroy();

        ActivityController<ContainerActivity> second = helper.startApp();
        activity = second.get();
        assertTrue(showsPauseGlyph(R.id.imageViewPlay));
        assertEquals("00:05", text(R.id.chronometerRunTimeTotal));

        // After a pause through the notification, a third screen shows the play glyph and keeps
        // the same total.
        helper.press(0);
        second.pause().stop().destroy();
        activity = helper.startApp().get();
        assertFalse(showsPauseGlyph(R.id.imageViewPlay));
        assertEquals("00:05", text(R.id.chronometerRunTimeTotal));
    }

    // The rules playback rests on.

    @Test
    public void sameFileTogglesAndAnotherFileOrAStopLoadsAFreshPlayer() throws Exception {
        // Row 1 is A, the older file, and row 0 is B.
        start("A", 2000, "B", 3000);
        helper.tap(row(1));
        MediaPlayer playingA = player();
        // Tapping the row already loaded toggles the same MediaPlayer object instead of loading a
        // new one.
        helper.tap(row(1));
        assertSame(playingA, player());
        assertFalse(player().isPlaying());
        helper.tap(row(1));
        assertSame(playingA, player());
        assertTrue(player().isPlaying());

        // Another row loads a new player. After a stop, even the same row gets a fresh one, and
        // the stopped player ends in its END state.
        helper.tap(row(0));
        assertNotSame(playingA, player());
        assertEquals("Playing B...", notificationText());
        MediaPlayer playingB = player();
        helper.press(1);
        helper.tap(row(0));
        assertNotSame(playingB, player());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playingB).getState());
        assertTrue(player().isPlaying());
    }

    @Test
    public void aFileThatCantBeLoadedSaysSoAndIsLoadedAgainOnTheNextTap() throws Exception {
        start("A", 2000, "B", 3000);
        File a = new File(RecordoTestHelper.recordingsFolder(), "A.wav");
        // Robolectric's shadow makes loading A's path throw IOException. Row 0 is B and row 1 is
        // A, so the second tap is the one that fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(a.getAbsolutePath()), new IOException("unreadable"));
        helper.tap(row(0));
        helper.tap(row(1));

        assertEquals("\"A.wav\" not found", ShadowToast.getTextOfLatestToast());
        assertEquals(MediaPlayerInterface.MediaPlayerState.Stopped, helper.service.getMediaPlayerState());
        // The play button loads the failed file again and fails again, which makes two toasts in
        // all.
        tap(R.id.imageViewPlay);
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void seekStepIsTheDurationOverFiveHundredRoundedDown() throws Exception {
        start("Odd", 1234);
        helper.tap(row(0));

        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekBarPlayer);
        // Half of 500 steps of 1234 / 500 = 2 ms each, not half of 1234 ms.
        drag(seekBar, 0.1f, 0.5f);
        // 500 is step 250 times the 2 ms step; scaling the full 1234 ms would have given 617.
        assertEquals(500, player().getCurrentPosition());
    }

    @Test
    public void aFileShorterThanTheSeekBarPlaysWithoutMovingIt() throws Exception {
        // 300 / 500 rounds down to a step of 0, so the file must still play while the bar stays at
        // 0.
        start("Blip", 300);
        helper.tap(row(0));

        assertEquals("Playing Blip...", notificationText());
        assertTrue(player().isPlaying());
        Thread.sleep(100);
        idle(100);
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekBarPlayer)).getProgress());
    }

    @Test
    public void previousAndNextDoNothingAtTheEnds() throws Exception {
        start("A", 1000, "B", 2000);
        // Row 0 is the newest, B: Previous there keeps the same player and track, and Next on the
        // oldest, A, does the same.
        helper.tap(row(0));
        MediaPlayer newest = player();
        tap(R.id.imageViewPrevious);
        assertSame(newest, player());
        assertEquals("Playing B...", notificationText());

        helper.tap(row(1));
        MediaPlayer oldest = player();
        tap(R.id.imageViewNext);
        assertSame(oldest, player());
        assertEquals("Playing A...", notificationText());
    }

    /** Lists the recordings, oldest first given, then opens the screen. */
    private ActivityController<ContainerActivity> start(Object... namesAndMillis) throws Exception {
        // Arguments alternate name and length in ms; the casts need that order and an even count.
        for (int i = 0; i < namesAndMillis.length; i += 2)
            RecordoTestHelper.addRecording((String) namesAndMillis[i], (Integer) namesAndMillis[i + 1]);
        ActivityController<ContainerActivity> controller = helper.startApp();
        activity = controller.get();
        return controller;
    }

    private void tap(int id) {
        helper.tap(activity.findViewById(id));
    }

    private static void drag(SeekBar seekBar, float from, float to) {
        // Padding is taken off, so from and to are fractions of the draggable track, turned into x
        // positions at mid-height.
        float width = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float y = seekBar.getHeight() / 2f;
        RecordoTestHelper.swipe(seekBar, seekBar.getPaddingLeft() + from * width, y, seekBar.getPaddingLeft() + to * width, y);
        // One looper pass delivers the seek, so the player position can be read right after.
        idle(0);
    }

    /** The play button shows two bars with a gap in the middle; the play triangle fills it white. */
    private boolean showsPauseGlyph(int id) {
        // Drawing into a bitmap gives real pixels only because the class runs in native graphics
        // mode, and only the center pixel is sampled.
        View button = activity.findViewById(id);
        Bitmap bitmap = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(bitmap));
        return bitmap.getPixel(button.getWidth() / 2, button.getHeight() / 2) != Color.WHITE;
    }

    private static MediaPlayer player() {
        // Reading through the handler each time picks up players replaced by later taps.
        return MediaPlayerHandler.getInstance().getMediaPlayer();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        // getChildAt counts laid-out child views, so indexes match list positions only while every
        // row is on screen from the top.
        return ((RecyclerView) activity.findViewById(R.id.recyclerViewRecordings)).getChildAt(position);
    }

    private static String notificationText() {
        // Null when no notification is posted, as after a stop or at the end of a file.
        return RecordoTestHelper.latestNotification() == null ? null : shadowOf(RecordoTestHelper.latestNotification()).getContentText().toString();
    }

    private static void idle(int millis) {
        // Advances the main looper's clock by the span, running every task due within it; 0 runs
        // only what is already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
