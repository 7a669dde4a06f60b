// Stand-in for the androidhelperbucket library's RecordButton: a plain round button written from
// this app's callers, showing a record dot or a pause glyph.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class RecordButton extends CircularButton {

    private boolean recordMode = true;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colorPrimary of the theme this button was created with. */
    public int getThemeColorPrimary() {
        return colorPrimary;
    }

    /** true shows the record glyph, false the pause glyph. */
    public void setToRecordButton(boolean record) {
        recordMode = record;
        invalidate();
    }

    @Override
    protected void drawGlyph(Canvas canvas, float cx, float cy, float s) {
        if (recordMode) {
            drawDot(canvas, cx, cy, s);
        } else {
            drawPause(canvas, cx, cy, s);
        }
    }
}
