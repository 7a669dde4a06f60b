// Stand-in for the reactiveaudiorecord library's AudioReceiver, written from this app's callers.
package minimize.app.com.reactiveaudiorecord;

/** Receives the buffers an {@link AudioCapturer} reads, and is told when a capture ends. */
public interface AudioReceiver {

    /** Called on the capture thread with a copy of each non-empty read. */
    void capturedAudioReceived(short[] buffer);

    /** Called once by {@link AudioCapturer#stop()} after a running capture has ended. */
    void audioCaptured();
}
