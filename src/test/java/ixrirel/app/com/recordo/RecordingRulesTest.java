/*
 * Robolectric tests that create files in the recordings folder and call RecordoOperations and
 * RecorderFragmentLogic directly. Other tests drive RecordoService with start intents carrying a
 * RecordingState ordinal and an optional FilePath. Audio is fed through helper.speak, and
 * helper.runServices makes each queued start run before the next line. Results are read back
 * through a ResultReceiver request, the file system and RecordingsTable.
 */
package ixrirel.app.com.recordo;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import ixrirel.app.com.recordo.Database.RecordingsTable;
import ixrirel.app.com.recordo.HelperClasses.Keys;
import ixrirel.app.com.recordo.HelperClasses.RecordoOperations;
import ixrirel.app.com.recordo.Logic.RecorderFragmentLogic;
import ixrirel.app.com.recordo.Services.RecordoService;
import minimize.app.com.reactiveaudiorecord.AudioCapturer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules recording rests on: file names, the .raw to .wav step, the sample bytes, and the
 * service's answers to requests in any order.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingRulesTest {
    private final RecordoTestHelper helper;
    /**
     * Tests create files here directly to shape what the app finds.
     */
    private final File folder = RecordoTestHelper.recordingsFolder();

    public RecordingRulesTest() throws Exception {
        helper = new RecordoTestHelper();
    }

    @Test
    public void nextFileNumberFillsTheFirstGapAndSkipsOtherNames() throws Exception {
        // Only Recording#N.wav names count, so with 1, 2 and 4 taken, 3 is the first gap. Meeting,
        // the non-numeric x and the .raw file are skipped.
        for (String name : new String[]{"Recording#1.wav", "Recording#2.wav", "Recording#4.wav", "Meeting.wav", "Recording#x.wav", "Recording#3.raw"})
            new File(folder, name).createNewFile();
        assertEquals("Recording#3", RecordoOperations.getFileName(RecordoTestHelper.app()));

        // With 1 to 4 all taken, the next number is 5.
        new File(folder, "Recording#3.wav").createNewFile();
        assertEquals("Recording#5", RecordoOperations.getFileName(RecordoTestHelper.app()));
    }

    @Test
    public void rawBecomesWavUnderTheNextFreeNameWhenItsNameIsTaken() throws Exception {
        File raw = new File(folder, "Talk.raw");
        raw.createNewFile();
        // When the name is free, the base stays and only the extension changes.
        assertEquals(new File(folder, "Talk.wav"), RecorderFragmentLogic.changeFileFormatToWav(RecordoTestHelper.app(), raw));

        // Recording#1.wav exists, so the raw file moves to the next free number. The .raw file is
        // gone afterwards, so it was renamed rather than copied.
        File taken = new File(folder, "Recording#1.raw");
        taken.createNewFile();
        new File(folder, "Recording#1.wav").createNewFile();
        File renamed = RecorderFragmentLogic.changeFileFormatToWav(RecordoTestHelper.app(), taken);
        assertEquals(new File(folder, "Recording#2.wav"), renamed);
        assertTrue(renamed.exists());
        assertFalse(taken.exists());
    }

    @Test
    public void samplesAreWrittenLowByteFirst() throws Exception {
        send(Keys.State.Started, new File(folder, "Bytes.raw").getAbsolutePath());
        // 0x1234 must appear as 34 12 and -2 (0xFFFE) as FE FF, low byte first.
        helper.speak((short) 0x1234, (short) -2);
        send(Keys.State.Stopped, null);

        byte[] wav = Files.readAllBytes(new File(folder, "Bytes.wav").toPath());
        // The samples start after the 44-byte WAV header.
        assertArrayEquals(new byte[]{0x34, 0x12, (byte) 0xFE, (byte) 0xFF}, Arrays.copyOfRange(wav, 44, wav.length));
    }

    @Test
    public void serviceIgnoresRepeatedAndOutOfOrderRequests() throws Exception {
        // Pause and stop with nothing recording change nothing: the state stays Stopped, with no
        // notification and no row.
        send(Keys.State.Paused, null);
        send(Keys.State.Stopped, null);
        assertEquals(Keys.State.Stopped.ordinal(), state().getInt("RecordingState"));
        assertNull(RecordoTestHelper.latestNotification());
        assertEquals(0, RecordingsTable.getInstance(RecordoTestHelper.app()).getRecordingsCount());

        // A second start while recording and a second pause while paused are ignored. The sample
        // spoken while paused is not kept, and only one raw file exists.
        send(Keys.State.Started, null);
        helper.speak((short) 1);
        send(Keys.State.Started, null);
        helper.speak((short) 2);
        send(Keys.State.Paused, null);
        send(Keys.State.Paused, null);
        helper.speak((short) 3);
        assertEquals(Keys.State.Paused.ordinal(), state().getInt("RecordingState"));
        assertEquals(1, folder.list((dir, name) -> name.endsWith(".raw")).length);

        // A repeated stop adds no second row. 48 bytes is the 44-byte header plus the two 2-byte
        // samples spoken while recording.
        send(Keys.State.Stopped, null);
        send(Keys.State.Stopped, null);
        assertEquals(1, RecordingsTable.getInstance(RecordoTestHelper.app()).getRecordingsCount());
        assertEquals(48, new File(folder, "Recording#1.wav").length());
    }

    @Test
    public void anOutputFileThatCantBeOpenedSaysSoAndStartsNoCapture() throws Exception {
        // A directory at the target path can't be opened as a file, so the service must show the
        // toast and start no capture.
        File taken = new File(folder, "Taken.raw");
        taken.mkdir();
        send(Keys.State.Started, taken.getAbsolutePath());

        assertEquals("Can't create file at " + taken.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertFalse(AudioCapturer.getInstance(helper.service).isRecording());
    }

    /** A request as the notification and the widget send it: a state, no receiver. */
    private void send(Keys.State state, String filePath) {
        // FilePath is optional; without it the service names the file itself, as Recording#1 shows
        // in the ordering test.
        Intent intent = new Intent(RecordoTestHelper.app(), RecordoService.class);
        intent.putExtra("RecordingState", state.ordinal());
        if (filePath != null)
            intent.putExtra("FilePath", filePath);
        RecordoTestHelper.app().startService(intent);
        // Makes the started service handle the intent before send returns.
        helper.runServices();
    }

    private Bundle state() {
        // A one-element array carries the answer out of the anonymous receiver.
        final Bundle[] answer = new Bundle[1];
        Intent intent = new Intent(RecordoTestHelper.app(), RecordoService.class);
        // With a null handler, ResultReceiver calls onReceiveResult on the sending thread, so
        // answer[0] is set by the time runServices returns.
        intent.putExtra("GetState", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answer[0] = resultData;
            }
        });
        RecordoTestHelper.app().startService(intent);
        helper.runServices();
        return answer[0];
    }
}
