// Stand-in for DachshundTabLayout (com.kekstudio.dachshundtablayout, not served): a design
// TabLayout that drives an AnimatedIndicatorInterface and draws it in place of its own indicator.
// The indicator gets the layout's tabIndicatorColor and tabIndicatorHeight; as the pager scrolls,
// it gets the x positions of the tab the move starts at and the one it ends at, and the scroll
// offset as a play time (a fraction of its getDuration()).
package com.kekstudio.dachshundtablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kekstudio.dachshundtablayout.indicators.AnimatedIndicatorInterface;

public class DachshundTabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

    private AnimatedIndicatorInterface mIndicator;
    private int mIndicatorColor;
    private int mIndicatorHeight;
    private int mCurrentPosition;
    private ViewPager mViewPager;

    public DachshundTabLayout(Context context) {
        this(context, null);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.design.R.attr.tabStyle);
    }

    public DachshundTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, android.support.design.R.styleable.TabLayout,
                defStyleAttr, android.support.design.R.style.Widget_Design_TabLayout);
        mIndicatorColor = a.getColor(android.support.design.R.styleable.TabLayout_tabIndicatorColor, Color.WHITE);
        mIndicatorHeight = a.getDimensionPixelSize(android.support.design.R.styleable.TabLayout_tabIndicatorHeight,
                Math.round(2 * context.getResources().getDisplayMetrics().density));
        a.recycle();
        // TabLayout's own indicator stays out of the way: the animated one is drawn instead.
        super.setSelectedTabIndicatorHeight(0);
        super.setSelectedTabIndicatorColor(Color.TRANSPARENT);
    }

    /** Draws this indicator from now on, with the layout's indicator colour and height. */
    public void setAnimatedIndicator(AnimatedIndicatorInterface indicator) {
        mIndicator = indicator;
        indicator.setSelectedTabIndicatorColor(mIndicatorColor);
        indicator.setSelectedTabIndicatorHeight(mIndicatorHeight);
        placeIndicatorAt(mCurrentPosition);
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        mIndicatorColor = color;
        if (mIndicator != null) {
            mIndicator.setSelectedTabIndicatorColor(color);
            invalidate();
        }
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        mIndicatorHeight = height;
        if (mIndicator != null) {
            mIndicator.setSelectedTabIndicatorHeight(height);
            invalidate();
        }
    }

    @Override
    public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
        super.setupWithViewPager(viewPager, autoRefresh);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mCurrentPosition = viewPager.getCurrentItem();
        }
    }

    /** The selected page's position, as the indicator last saw it. */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public float getChildXLeft(int position) {
        View tab = tabAt(position);
        return tab == null ? 0 : stripLeft() + tab.getLeft();
    }

    public float getChildXCenter(int position) {
        View tab = tabAt(position);
        return tab == null ? 0 : stripLeft() + tab.getLeft() + tab.getWidth() / 2f;
    }

    public float getChildXRight(int position) {
        View tab = tabAt(position);
        return tab == null ? 0 : stripLeft() + tab.getRight();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator == null) {
            return;
        }
        int end = tabAt(position + 1) != null ? position + 1 : position;
        mIndicator.setIntValues(
                (int) getChildXLeft(position), (int) getChildXLeft(end),
                (int) getChildXCenter(position), (int) getChildXCenter(end),
                (int) getChildXRight(position), (int) getChildXRight(end));
        mIndicator.setCurrentPlayTime((long) (positionOffset * mIndicator.getDuration()));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            placeIndicatorAt(mCurrentPosition);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab positions are known only now; keep the indicator under the current tab.
        placeIndicatorAt(mCurrentPosition);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mIndicator != null) {
            mIndicator.draw(canvas);
        }
    }

    private void placeIndicatorAt(int position) {
        if (mIndicator == null) {
            return;
        }
        int left = (int) getChildXLeft(position);
        int center = (int) getChildXCenter(position);
        int right = (int) getChildXRight(position);
        mIndicator.setIntValues(left, left, center, center, right, right);
        mIndicator.setCurrentPlayTime(0);
        invalidate();
    }

    /** The strip holding the tab views (TabLayout's only child). */
    private ViewGroup strip() {
        View child = getChildAt(0);
        return child instanceof ViewGroup ? (ViewGroup) child : null;
    }

    private int stripLeft() {
        ViewGroup strip = strip();
        return strip == null ? 0 : strip.getLeft();
    }

    private View tabAt(int position) {
        ViewGroup strip = strip();
        if (strip == null || position < 0 || position >= strip.getChildCount()) {
            return null;
        }
        return strip.getChildAt(position);
    }
}
