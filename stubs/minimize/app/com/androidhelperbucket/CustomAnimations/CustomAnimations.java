// Stand-in for the androidhelperbucket library's CustomAnimations: plain scroll, move and fade
// helpers written from this app's callers, each running an optional Callable when it ends.
package minimize.app.com.androidhelperbucket.CustomAnimations;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ScrollView;

import java.util.concurrent.Callable;

public class CustomAnimations {

    private static final int SCROLL_DURATION_MS = 500;
    private static final int FADE_DURATION_MS = 300;

    public static void scrollViewToPosition(ScrollView scrollView, int y, Callable callable) {
        start(ObjectAnimator.ofInt(scrollView, "scrollY", y), SCROLL_DURATION_MS, callable);
    }

    public static void moveViewToPositionY(View view, float from, float to, int ms, Callable callable) {
        start(ObjectAnimator.ofFloat(view, View.Y, from, to), ms, callable);
    }

    public static void moveViewToPositionX(View view, float from, float to, int ms, Callable callable) {
        start(ObjectAnimator.ofFloat(view, View.X, from, to), ms, callable);
    }

    /**
     * Fades the view out with a view animation, which leaves the view's alpha property alone, so
     * the view is fully opaque again when the caller later makes it visible.
     */
    public static void fadeOutView(Context context, View view, final Callable callable) {
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(FADE_DURATION_MS);
        fade.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) { }
            @Override public void onAnimationRepeat(Animation animation) { }
            @Override public void onAnimationEnd(Animation animation) { call(callable); }
        });
        view.startAnimation(fade);
    }

    private static void start(ObjectAnimator animator, int ms, final Callable callable) {
        animator.setDuration(ms);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                call(callable);
            }
        });
        animator.start();
    }

    static void call(Callable callable) {
        if (callable == null) {
            return;
        }
        try {
            callable.call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
