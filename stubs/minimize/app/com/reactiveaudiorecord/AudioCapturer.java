// Stand-in for the reactiveaudiorecord library's AudioCapturer, written from this app's callers.
package minimize.app.com.reactiveaudiorecord;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * One shared capturer: reads 16-bit PCM from an AudioRecord on a background thread and hands
 * each read to the current {@link AudioReceiver}.
 */
public class AudioCapturer {

    private static AudioCapturer instance;

    private volatile AudioReceiver receiver;
    private volatile boolean running;   // tells the capture thread to keep reading
    private volatile boolean paused;    // while true, reads are dropped instead of handed over
    private volatile boolean recording; // a start succeeded and stop has not been called yet

    private AudioRecord audioRecord;
    private Thread thread;

    private AudioCapturer(AudioReceiver receiver) {
        this.receiver = receiver;
    }

    /** Returns the one capturer, created on the first call; each call sets the receiver given. */
    public static synchronized AudioCapturer getInstance(AudioReceiver receiver) {
        if (instance == null) {
            instance = new AudioCapturer(receiver);
        } else {
            instance.receiver = receiver;
        }
        return instance;
    }

    /** Opens the AudioRecord and starts the capture thread; a failed start leaves it stopped. */
    public synchronized void start(int sampleRate, int bufferSize, int channelConfig, int audioSource) {
        if (recording) {
            return;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(audioSource, sampleRate, channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                record.startRecording();
            }
        } catch (RuntimeException e) {
            // Bad parameters (IllegalArgumentException) or a refused start: treated as a failure below.
        }
        if (record == null
                || record.getState() != AudioRecord.STATE_INITIALIZED
                || record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            if (record != null) {
                record.release();
            }
            return;
        }

        final AudioRecord started = record;
        audioRecord = started;
        running = true;
        recording = true;
        final int shorts = Math.max(1, bufferSize / 2);
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                readLoop(started, shorts);
            }
        }, "AudioCapturer");
        thread.setDaemon(true);
        thread.start();
    }

    private void readLoop(AudioRecord record, int shorts) {
        short[] buffer = new short[shorts];
        while (running) {
            int read = record.read(buffer, 0, buffer.length);
            if (read > 0) {
                if (!paused) {
                    short[] copy = new short[read];
                    System.arraycopy(buffer, 0, copy, 0, read);
                    receiver.capturedAudioReceived(copy);
                }
            } else {
                // Nothing read (or an error code): wait a little instead of spinning.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // Only the running flag ends the loop.
                }
            }
        }
    }

    /** True from a successful start until stop, paused or not. */
    public boolean isRecording() {
        return recording;
    }

    /** True before any start, and after stop or a failed start. */
    public boolean isRecordingStopped() {
        return !recording;
    }

    /** Stops handing buffers to the receiver; reading goes on. */
    public void onPause() {
        paused = true;
    }

    /** Hands buffers to the receiver again. */
    public void onResume() {
        paused = false;
    }

    /**
     * Ends the capture thread, stops and releases the AudioRecord, then calls
     * {@link AudioReceiver#audioCaptured()}. Every buffer is delivered before this returns.
     * Does nothing when no capture is running.
     */
    public synchronized void stop() {
        if (!recording) {
            return;
        }
        running = false;
        boolean interrupted = false;
        while (thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        thread = null;
        try {
            audioRecord.stop();
        } catch (IllegalStateException e) {
            // Already stopped; release below all the same.
        }
        audioRecord.release();
        audioRecord = null;
        recording = false;
        receiver.audioCaptured();
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
