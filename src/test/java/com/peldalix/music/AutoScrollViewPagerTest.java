/*
 * Checks AutoScrollViewPager's timed paging under Robolectric by moving the main looper's clock
 * forward instead of sleeping. Every pager gets a 1000 ms interval, so each waitMillis(1000) is
 * one expected step. The tests cover wrapping versus stopping at the last page, starting before an
 * adapter exists, and pausing while a finger is down.
 */
package com.peldalix.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.peldalix.music.viewpager.AutoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollViewPagerTest {

    /**
     * Pages are blank views added to the container, and instantiateItem returns the view itself,
     * which is why isViewFromObject can compare by identity.
     */
    static PagerAdapter pages(int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
    }

    static AutoScrollViewPager pager(boolean cycle) {
        AutoScrollViewPager pager = new AutoScrollViewPager(Robolectric.setupActivity(Activity.class));
        pager.setInterval(1000);
        pager.setCycle(cycle);
        return pager;
    }

    /**
     * Runs whatever the main looper has due within the given time and advances its clock by that
     * much; all pager timing in these tests depends on it.
     */
    static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withCycleTheLastPageWrapsToTheFirstAndWithoutItStays() {
        AutoScrollViewPager cycling = pager(true);
        AutoScrollViewPager stopping = pager(false);
        for (AutoScrollViewPager pager : new AutoScrollViewPager[]{cycling, stopping}) {
            pager.setAdapter(pages(3));
            pager.startAutoScroll();
        }
        // Two intervals from page 0 step to 1 and then to 2, so both pagers reach the last of the
        // three pages.
        waitMillis(2000);
        assertEquals(2, cycling.getCurrentItem());
        assertEquals(2, stopping.getCurrentItem());
        // A third interval: the cycling pager wraps from 2 back to 0, while the other stays on 2.
        waitMillis(1000);
        assertEquals(0, cycling.getCurrentItem());
        assertEquals(2, stopping.getCurrentItem());
    }

    @Test
    public void scrollingWaitsForAnAdapterAndPausesWhileTouched() {
        AutoScrollViewPager pager = pager(true);
        pager.setStopScrollWhenTouch(true);
        pager.startAutoScroll();
        waitMillis(1000);
        // The first interval passed with no adapter; after the adapter is set, one more interval
        // must move to page 1.
        pager.setAdapter(pages(3));
        waitMillis(1000);
        assertEquals(1, pager.getCurrentItem());

        // With stopScrollWhenTouch on, three intervals pass during ACTION_DOWN and the page must
        // not change.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        waitMillis(3000);
        assertEquals(1, pager.getCurrentItem());
        // After ACTION_UP, a single interval is enough to move on to page 2.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        waitMillis(1000);
        assertEquals(2, pager.getCurrentItem());
    }
}
