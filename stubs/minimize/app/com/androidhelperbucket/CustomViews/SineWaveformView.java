// Stand-in for the androidhelperbucket library's SineWaveformView: a plain view written from this
// app's callers that draws one sine wave whose amplitude follows the recorder's level.
package minimize.app.com.androidhelperbucket.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import ixrirel.app.com.recordo.R;

public class SineWaveformView extends View {

    private static final int WAVES_ACROSS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int amplitude;

    public SineWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
        paint.setColor(ta.getColor(0, Color.DKGRAY));
        ta.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    /** Stores the amplitude (in pixels) of the wave and redraws; the recorder calls it off the UI thread. */
    public void generateSineWave(int amplitude) {
        this.amplitude = amplitude;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        if (width <= 0 || getHeight() <= 0) {
            return;
        }
        float mid = getHeight() / 2f;
        float amp = Math.min(Math.abs(amplitude), mid);
        path.reset();
        path.moveTo(0, mid);
        for (int x = 1; x <= width; x++) {
            double angle = 2 * Math.PI * WAVES_ACROSS * x / width;
            path.lineTo(x, mid - (float) (amp * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
