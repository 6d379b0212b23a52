package pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.w_2;

/**
 * Shows one page of a w_2 adapter at a time. Pages within the offscreen limit of the current one
 * are made and kept (their views only hidden), so their fragments stay findable by tag.
 */
public final class MainViewPager extends FrameLayout {

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    public w_2 adapter;
    public Fragment[] pages = new Fragment[0];
    public int currentItem;
    public int offscreenPageLimit = 1;
    public PageChangeListener listener;

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(w_2 adapter) {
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
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The fragment manager adds a page's view later than instantiateItem returns.
        showCurrent();
    }
}
