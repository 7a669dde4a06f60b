/*
 * A RecyclerView that inspects vertical drags before normal dispatch. While the host fragment is
 * in recordings view mode and the list sits at its top, a downward drag beyond 250 pixels calls
 * the fragment's recorderViewMode and disables its recordings RecyclerView. Outside that mode it
 * consumes move events. setMembersForViewTransformation must run before the first move event,
 * because the fragment is used here without a null check.
 */
package ixrirel.app.com.recordo.CustomViews;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import ixrirel.app.com.recordo.Fragments.RecorderFragment;

public class CustomRecyclerView extends RecyclerView {

    private boolean moving;
    float touchDownY;
    float currentY;
    float distanceY;
    private RecorderFragment recorderFragment;
    private View rootView;

    public CustomRecyclerView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public void setMembersForViewTransformation(RecorderFragment recorderFragment, View rootview) {
        this.recorderFragment = recorderFragment;
        this.rootView = rootview;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked() & MotionEvent.ACTION_MASK;
        currentY = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownY = currentY;
                setMoving(false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moved up and negative when it moved down. For example,
                // a down at y=100 and a move at y=400 give -300, which passes the -250 threshold.
                distanceY = touchDownY - currentY;
                if (recorderFragment.recordingsViewModeActivated() && listAtTop()) {
                    // pulling down from the top of the list switches back to the recorder view
                    if (distanceY < -250) {
                        recorderFragment.recorderViewMode();
                        recorderFragment.getRecyclerViewRecordings().setEnabled(false);
                    }
                }
                // Returning true skips super, so the list never sees the move and does not scroll.
                // This is checked after the switch above, so if recorderViewMode leaves recordings
                // mode, the triggering move is consumed too.
                if (recorderFragment.recordingsViewModeActivated()==false) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                setMoving(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean listAtTop() {
        // With no children there is nothing to scroll, so an empty list counts as at the top.
        if (getChildCount() == 0) return true;
        return getChildAt(0).getTop() == 0;
    }

    private void logHelper(String s) {
        Log.e("OnTouchListener", s);
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    public boolean isMoving() {
        return moving;
    }
}
