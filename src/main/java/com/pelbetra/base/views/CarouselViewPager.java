/*
 * Overscroll detection hooks into both touch paths. onInterceptTouchEvent and onTouchEvent each
 * reset the gesture start on a down event. Move and up events seen by onTouchEvent compare the
 * horizontal travel since that down with a 48 dp threshold, and only on the first or last page.
 * The reported flag limits each gesture to one callback until the next down.
 */
package com.pelbetra.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.pelbetra.base.utils.AndroidUtils;

/**
 * A ViewPager that tells its listener when the user drags past the last page (1) or before the
 * first one (-1), once per gesture.
 */
public class CarouselViewPager extends ViewPager {

    public interface Listener {
        void onOverscroll(int direction);
    }

    private Listener listener;
    private float downX;
    private boolean reported;

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A child may take the down event; the gesture start is recorded here as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Both MOVE and UP run the check, so a drag past the threshold is reported while
                // the finger is still moving rather than only on release.
                checkOverscroll(ev.getX() - downX);
                break;
        }
        // Every event still reaches ViewPager, so normal paging is unaffected.
        return super.onTouchEvent(ev);
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        reported = false;
    }

    private void checkOverscroll(float dx) {
        // With no listener or no adapter there is nothing to report. Once reported is set, further
        // moves of the same gesture return here.
        if (reported || listener == null || getAdapter() == null) {
            return;
        }
        int threshold = AndroidUtils.dpToPx(48);
        int direction = 0;
        // Example: if 48 dp is 144 px, a drag on the last page from x=500 to x=300 gives dx=-200,
        // which passes -144, so the direction is 1. With a single page, both tests refer to page
        // 0, and the leftward test is tried first.
        if (getCurrentItem() == getAdapter().getCount() - 1 && dx < -threshold) {
            direction = 1;
        } else if (getCurrentItem() == 0 && dx > threshold) {
            direction = -1;
        }
        if (direction != 0) {
            reported = true;
            listener.onOverscroll(direction);
        }
    }
}
