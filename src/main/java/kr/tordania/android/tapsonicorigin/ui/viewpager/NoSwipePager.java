/*
 * A ViewPager whose touch-driven paging can be switched off with setPagingEnabled; paging starts
 * enabled.
 */
package kr.tordania.android.tapsonicorigin.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSwipePager extends ViewPager {
    private boolean pagingEnabled;

    public NoSwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pagingEnabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When paging is disabled, the short-circuit skips super entirely, so the touch is
        // reported as unhandled and the pager does not scroll from it.
        return pagingEnabled && super.onTouchEvent(event);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Disabled paging also stops the pager from taking gestures away from its children.
        return pagingEnabled && super.onInterceptTouchEvent(event);

    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

}
