// Stand-in for the androidhelperbucket library's PreviousButton: a plain round button written from
// this app's callers, showing a bar and a left-pointing triangle.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class PreviousButton extends CircularButton {

    public PreviousButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawGlyph(Canvas canvas, float cx, float cy, float s) {
        canvas.drawRect(cx - s, cy - s, cx - s * 0.7f, cy + s, paint);
        drawTriangle(canvas, cx - s * 0.7f, cx + s, cy, s);
    }
}
