// Stand-in for the androidhelperbucket library's PlayButton: a plain round button written from
// this app's callers, showing a play triangle or a pause glyph.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class PlayButton extends CircularButton {

    private boolean pauseMode;

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** true shows the pause glyph, false the play glyph. */
    public void setPauseMode(boolean pause) {
        pauseMode = pause;
        invalidate();
    }

    @Override
    protected void drawGlyph(Canvas canvas, float cx, float cy, float s) {
        if (pauseMode) {
            drawPause(canvas, cx, cy, s);
        } else {
            drawTriangle(canvas, cx + s, cx - s * 0.7f, cy, s);
        }
    }
}
