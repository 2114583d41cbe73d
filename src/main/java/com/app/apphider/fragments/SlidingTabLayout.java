/*
 * Builds one tab view per pager page inside a TabStrip and keeps the strip and the ViewPager in
 * step both ways: tab clicks call setCurrentItem, and page-change callbacks move the indicator.
 * setCustomTabView and setDistributeEvenly are read only while setViewPager builds the tabs, so
 * call them before it. The pager must already have its adapter.
 */
package com.app.apphider.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A horizontal strip of the pager's page titles with an indicator under the selected one. A tap
 * on a title shows its page; paging moves the indicator.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    public final TabStrip tabStrip;
    public ViewPager viewPager;
    public int tabViewLayoutId;
    public int tabViewTextViewId;
    public boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least the scroll view's width, so evenly
        // distributed tabs span the full width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // Clears tabs left from an earlier call, so repeated calls do not stack duplicate tabs.
        tabStrip.removeAllViews();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset runs from 0 to 1 as the next page slides in, letting the
                // indicator glide between tabs.
                tabStrip.moveIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabStrip.moveIndicator(position, 0f);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Inflating with tabStrip as the parent, without attaching, gives the tab LinearLayout
            // layout params, which the weight code below casts to.
            View tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
            ((TextView) tab.findViewById(tabViewTextViewId)).setText(adapter.getPageTitle(i));
            if (distributeEvenly) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // Zero width with weight 1 splits the strip's width equally among all tabs.
                params.width = 0;
                params.weight = 1;
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Places the indicator on the page that is already showing when the tabs are built.
        tabStrip.moveIndicator(viewPager.getCurrentItem(), 0f);
    }

    /**
     * The row of tabs; it draws the indicator under the selected tab, moved along while paging.
     */
    public static class TabStrip extends LinearLayout {
        public TabColorizer colorizer;
        public int selectedPosition;
        public float selectionOffset;
        public final Paint indicatorPaint = new Paint();
        public final int indicatorHeight;

        public TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the indicator
            // appears.
            setWillNotDraw(false);
            // 3dp in pixels, truncated: at density 2.625 that is 7.875, stored as 7.
            indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        }

        public void moveIndicator(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Nothing is drawn before the tabs exist or when the position is past the last tab.
            if (selectedPosition >= getChildCount()) {
                return;
            }
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
                View next = getChildAt(selectedPosition + 1);
                // Blends toward the next tab: with the current tab spanning 0 to 100, the next
                // spanning 100 to 250 and an offset of 0.5, the bar spans 50 to 175.
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // Without a colorizer the indicator is white.
            indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : Color.WHITE);
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
        }
    }
}
