/*
 * A ViewPager that never intercepts touches meant for its children and uses FadePageTransformer
 * for page changes. Each time scrolling comes to rest it records the horizontal scroll offset in
 * baseScrollX. Callers can read or replace that value through the getter and setter.
 */
package kr.tordania.android.tapsonicorigin.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.Serializable;

import kr.tordania.android.tapsonicorigin.ui.viewpager.transformer.FadePageTransformer;

public class DummyViewPager extends ViewPager implements Serializable {

    /**
     * Scroll offset at the last idle state; it stays 0 until the first settle unless the setter
     * changes it.
     */
    private int baseScrollX;


    public DummyViewPager(Context context) {
        this(context, null);
    }

    public DummyViewPager (Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new FadePageTransformer());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == SCROLL_STATE_IDLE) {
                    baseScrollX = getScrollX();
                }
            }
        });
    }

    public int getBaseScrollX() {
        return baseScrollX;
    }

    public void setBaseScrollX(int baseScrollX) {
        this.baseScrollX = baseScrollX;
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets child views receive every touch first; the pager's own touch
        // handling only gets events that no child consumes.
        return false;
    }
}
