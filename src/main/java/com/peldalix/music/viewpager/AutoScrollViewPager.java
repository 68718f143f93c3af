/*
 * A ViewPager that, after startAutoScroll, moves forward one page every interval milliseconds
 * through a Runnable that reposts itself on a main-looper Handler. At the last page it wraps to
 * the first only when cycling is on; otherwise the loop keeps running but does nothing. With
 * stopScrollWhenTouch set, a finger down pauses the loop and lifting it resumes, but only if the
 * pause came from that touch.
 */
package com.peldalix.music.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    /**
     * The delay in ms between page turns; a new value takes effect from the next repost.
     */
    private long interval = 1500;
    private boolean isCycle = false;
    private boolean stopScrollWhenTouch = false;
    private boolean isAutoScroll = false;
    private boolean isStoppedByTouch = false;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // Reposts even when scrollOnce did nothing, so pages added later, or cycling turned on
            // later, take effect without a restart.
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing the callback first keeps a repeated call from queueing a second loop that would
        // double the speed.
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeCallbacks(scrollRunnable);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // With 3 pages and page 2 showing, next is 3, which becomes 0 when cycling and otherwise
        // stops the move.
        int next = getCurrentItem() + 1;
        if (next >= adapter.getCount()) {
            if (!isCycle) {
                return;
            }
            next = 0;
        }
        setCurrentItem(next, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
                // Records that the touch caused the pause, so lifting the finger does not restart
                // scrolling that was stopped through stopAutoScroll.
                isStoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStoppedByTouch) {
                isStoppedByTouch = false;
                startAutoScroll();
            }
        }
        // Touches are always passed on, so swiping works whether or not auto-scroll is paused.
        return super.dispatchTouchEvent(ev);
    }
}
