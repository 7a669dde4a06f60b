// Stand-in for the reactiveaudiorecord library's RecorderOnSubscribe, written from this app's callers.
package minimize.app.com.reactiveaudiorecord;

/** The app creates one of these and stops it, but never subscribes it to anything. */
public class RecorderOnSubscribe {

    public RecorderOnSubscribe() {
    }

    /** Does nothing: nothing is ever subscribed, so there is nothing to stop. Safe at any time. */
    public void stop() {
    }
}
