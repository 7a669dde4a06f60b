// Stand-in for the androidhelperbucket library's circular button base: a plain round button in
// the theme's colorPrimary with a white glyph, written from this app's callers.
package minimize.app.com.androidhelperbucket.CustomCircularButtons;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ixrirel.app.com.recordo.R;

public abstract class CircularButton extends View {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final int colorPrimary;

    public CircularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        colorPrimary = ta.getColor(0, Color.BLACK);
        ta.recycle();
        paint.setStyle(Paint.Style.FILL);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        int alpha = isEnabled() ? (isPressed() ? 200 : 255) : 128;
        paint.setColor(colorPrimary);
        paint.setAlpha(alpha);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        drawGlyph(canvas, cx, cy, r / 2.5f);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /** Draws the white glyph centred at (cx, cy) within half-size s. */
    protected abstract void drawGlyph(Canvas canvas, float cx, float cy, float s);

    protected void drawDot(Canvas canvas, float cx, float cy, float s) {
        canvas.drawCircle(cx, cy, s, paint);
    }

    protected void drawPause(Canvas canvas, float cx, float cy, float s) {
        float w = s / 2.5f;
        canvas.drawRect(cx - s * 0.8f, cy - s, cx - s * 0.8f + w, cy + s, paint);
        canvas.drawRect(cx + s * 0.8f - w, cy - s, cx + s * 0.8f, cy + s, paint);
    }

    /** Triangle with its tip at tipX, base at baseX, spanning cy - s .. cy + s vertically. */
    protected void drawTriangle(Canvas canvas, float tipX, float baseX, float cy, float s) {
        Path p = new Path();
        p.moveTo(baseX, cy - s);
        p.lineTo(tipX, cy);
        p.lineTo(baseX, cy + s);
        p.close();
        canvas.drawPath(p, paint);
    }
}
