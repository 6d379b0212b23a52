package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Shows one page of a FragmentPagerAdapter at a time. Pages within the offscreen limit of the
 * current one are made and kept (their views only hidden), so their fragments stay findable by
 * tag. A horizontal drag turns one page; taps and vertical drags stay with the page's views.
 */
public final class MainViewPager extends FrameLayout {

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public FragmentPagerAdapter adapter;
    public Fragment[] pages = new Fragment[0];
    public int currentItem;
    public int offscreenPageLimit = 1;
    public PageChangeListener listener;
    public final int touchSlop;
    public float downX;
    public float downY;
    public boolean swiped;
    public boolean decided;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        pages = new Fragment[adapter.getCount()];
        currentItem = 0;
        populate();
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
        populate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Like ViewPager, only a change of page is reported. */
    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void populate() {
        int last = Math.min(pages.length - 1, currentItem + offscreenPageLimit);
        for (int i = Math.max(0, currentItem - offscreenPageLimit); i <= last; i++) {
            if (pages[i] == null) {
                pages[i] = (Fragment) adapter.instantiateItem(this, i);
            }
        }
        showCurrent();
    }

    public void showCurrent() {
        for (int i = 0; i < pages.length; i++) {
            View view = pages[i] == null ? null : pages[i].getView();
            if (view != null) {
                view.setVisibility(i == currentItem ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipe(event);
    }

    /** Also takes the gestures no page view wants, so a drag over empty space turns pages too. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        swipe(event);
        return true;
    }

    /**
     * Once a drag is past the touch slop and more horizontal than vertical, it turns one page and
     * the rest of it is the pager's, unless, as with ViewPager, a view under it scrolls that way.
     */
    public boolean swipe(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiped = false;
            decided = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !decided) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                decided = true;
                swiped = !canScroll(this, dx < 0 ? 1 : -1, downX, downY);
                int item = dx < 0 ? currentItem + 1 : currentItem - 1;
                if (swiped && item >= 0 && item < pages.length) {
                    setCurrentItem(item);
                }
            }
        }
        return swiped;
    }

    /** Whether view, or a view of it under (x, y) in its coordinates, scrolls sideways in that direction. */
    public static boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollHorizontally(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + view.getScrollX() - child.getLeft();
                float childY = y + view.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth() && childY >= 0
                        && childY < child.getHeight() && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The fragment manager adds a page's view later than instantiateItem returns.
        showCurrent();
    }
}
