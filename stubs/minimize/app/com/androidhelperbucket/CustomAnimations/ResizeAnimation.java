// Stand-in for the androidhelperbucket library's ResizeAnimation: a plain height animation written
// from this app's callers; it always ends with the layout height exactly at the target.
package minimize.app.com.androidhelperbucket.CustomAnimations;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.concurrent.Callable;

public class ResizeAnimation extends Animation {

    private final View view;
    private final int fromHeight;
    private final int toHeight;

    public ResizeAnimation(View view, Context context, int fromHeight, int toHeight) {
        this.view = view;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        setHeight(interpolatedTime >= 1f
                ? toHeight
                : fromHeight + Math.round((toHeight - fromHeight) * interpolatedTime));
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    private void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    /** Animates the view from its current height to toHeight over ms, then runs callable. */
    public static void applyResizeAnimation(int toHeight, int ms, View view, Context context,
                                            final Callable callable) {
        final ResizeAnimation animation = new ResizeAnimation(view, context, view.getHeight(), toHeight);
        animation.setDuration(ms);
        animation.setAnimationListener(new AnimationListener() {
            @Override public void onAnimationStart(Animation a) { }
            @Override public void onAnimationRepeat(Animation a) { }
            @Override
            public void onAnimationEnd(Animation a) {
                animation.setHeight(animation.toHeight);
                CustomAnimations.call(callable);
            }
        });
        view.startAnimation(animation);
    }
}
