/*
 * A ScrollView whose scrolling can be switched off and which reports each scroll change to an
 * optional ScrollViewListener. When scrolling is off, down and move events are refused and
 * interception is skipped. On any other action it moves the fragment's recordings card to the
 * stored Y position while the fragment is in recordings view mode. setMaxScrollPostion supplies
 * both that fragment and that position.
 */
package ixrirel.app.com.recordo.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import ixrirel.app.com.recordo.Fragments.RecorderFragment;

public class CustomScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;
    private boolean mScrollable = true;

    private float postion;
    private RecorderFragment mRecorderFragment;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    /**
     * @param enabled Set to false to disable scrolling and true to enable it again.
     */
    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            switch (ev.getAction()) {
                // When disabled, returning false on down tells the parent this view did not take
                // the gesture, so later events of that gesture are not sent here.
                case MotionEvent.ACTION_DOWN:
                    // if we can scroll pass the event to the superclass
                    return mScrollable ? super.onTouchEvent(ev) : mScrollable;

                case MotionEvent.ACTION_MOVE:

                    return mScrollable ? super.onTouchEvent(ev) : mScrollable;

                default:
                    // getAction() keeps the pointer index bits, so secondary pointer events land
                    // here as well as up and cancel.
                    if (mRecorderFragment!=null) {
                        if (mRecorderFragment.recordingsViewModeActivated()) {
                            mRecorderFragment.getCardViewRecordings().setY(postion);
                        }
                    }
                    return super.onTouchEvent(ev);
            }
        } catch (NullPointerException n) {
            return super.onTouchEvent(ev);
        }
    }

    public void setMaxScrollPostion(RecorderFragment recorderFragment,float postion) {
        this.mRecorderFragment=recorderFragment;
        this.postion=postion;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Don't do anything with intercepted touch events if
        // we are not scrolable
        return mScrollable && super.onInterceptTouchEvent(ev);
    }
}
