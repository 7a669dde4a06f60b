// Stand-in for the androidhelperbucket library's NextButton: a plain round button written from
// this app's callers, showing a right-pointing triangle and a bar.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class NextButton extends CircularButton {

    public NextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawGlyph(Canvas canvas, float cx, float cy, float s) {
        drawTriangle(canvas, cx + s * 0.7f, cx - s, cy, s);
        canvas.drawRect(cx + s * 0.7f, cy - s, cx + s, cy + s, paint);
    }
}
