/*
 * Callback receiving a CustomScrollView's new and old scroll offsets.
 */
package ixrirel.app.com.recordo.CustomViews;

public interface ScrollViewListener{
    public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
}
