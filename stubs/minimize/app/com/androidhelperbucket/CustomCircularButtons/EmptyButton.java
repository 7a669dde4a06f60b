// Stand-in for the androidhelperbucket library's EmptyButton: a plain round button written from
// this app's callers, showing a down-pointing triangle.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

public class EmptyButton extends CircularButton {

    public EmptyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawGlyph(Canvas canvas, float cx, float cy, float s) {
        Path p = new Path();
        p.moveTo(cx - s, cy - s * 0.5f);
        p.lineTo(cx + s, cy - s * 0.5f);
        p.lineTo(cx, cy + s * 0.6f);
        p.close();
        canvas.drawPath(p, paint);
    }
}
