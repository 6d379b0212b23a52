package com.selvomex.ez_video_recorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import pager.MainViewPager;

/**
 * One icon tab per pager page; the selected tab gets its own icon colour and an indicator bar.
 * A tap selects the page, and page changes are passed on to the listener set here.
 */
public final class SlidingTabLayout extends LinearLayout implements View.OnClickListener, MainViewPager.PageChangeListener {
    public MainViewPager viewPager;
    public MainViewPager.PageChangeListener pageChangeListener;
    public boolean distributeEvenly;
    public boolean showIcons;
    public Integer[] iconResourceArray;
    public int tabViewIconColor;
    public int tabViewSelectedIconColor;
    public final Paint indicatorPaint = new Paint();
    public final int indicatorHeight;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
    }

    // Icons, colours and spacing are read when setViewPager builds the tabs.
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setIconResourceArray(Integer[] iconResourceArray) {
        this.iconResourceArray = iconResourceArray;
    }

    public void setTabViewIconColor(int color) {
        tabViewIconColor = color;
    }

    public void setTabViewSelectedIconColor(int color) {
        tabViewSelectedIconColor = color;
    }

    public void setSelectedIndicatorColors(int color) {
        indicatorPaint.setColor(color);
    }

    public void setOnPageChangeListener(MainViewPager.PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(MainViewPager pager) {
        viewPager = pager;
        removeAllViews();
        for (int i = 0; i < pager.adapter.getCount(); i++) {
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.CENTER);
            if (showIcons && iconResourceArray != null) {
                tab.setImageResource(iconResourceArray[i]);
            }
            tab.setOnClickListener(this);
            addView(tab, distributeEvenly ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.setOnPageChangeListener(this);
        updateTabs();
    }

    public void updateTabs() {
        int selected = viewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            ImageView tab = (ImageView) getChildAt(i);
            tab.setSelected(i == selected);
            // Multiply tints white icons to the colour and keeps dark marks on lighter art.
            tab.setColorFilter(i == selected ? tabViewSelectedIconColor : tabViewIconColor, PorterDuff.Mode.MULTIPLY);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = viewPager == null ? null : getChildAt(viewPager.getCurrentItem());
        if (tab != null) {
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    @Override
    public void onClick(View view) {
        viewPager.setCurrentItem(indexOfChild(view));
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    // The pager turns whole pages: it only reports selections.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
