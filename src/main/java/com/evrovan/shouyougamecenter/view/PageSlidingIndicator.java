/*
 * Keeps a row of TextView tabs, one per adapter page at the same index, inside a horizontally
 * scrolling strip. It draws a thin grey rule and an orange line under the tabs. setViewPager must
 * come after the pager has its adapter: it registers an inner listener on the pager and calls
 * populateTabs to build the tabs. As the pager scrolls, that listener stores the page and swipe
 * offset, scrolls the strip, redraws the line between the two tabs and recolours the selected
 * title. After its own updates it forwards each event to the delegate listener. Tab clicks go back
 * through pager.setCurrentItem, so they update the strip through the same listener calls.
 */
package com.evrovan.shouyougamecenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one tab per page titled with the adapter's page title, a line under
 * the current tab that follows the swipe, and an optional red point on the last tab. Tapping a tab
 * selects its page. Page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class PageSlidingIndicator extends HorizontalScrollView {

    private static final int SELECTED_COLOR = 0xffff6a00;
    private static final int NORMAL_COLOR = 0xff333333;
    private static final int UNDERLINE_COLOR = 0xffe5e5e5;
    private static final int RED_POINT_COLOR = 0xffff3d00;

    /**
     * Holds the tabs in page order, so a child's index is its page position.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This single instance is the one added to and removed from pagers, so a switch of pager can
     * detach it.
     */
    private final PageListener pageListener = new PageListener();
    private final float density;
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final int redPointSize;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private boolean shouldExpand;
    private boolean redPoint;
    private int tabCount;
    /**
     * currentPosition and currentPositionOffset are the page at the left of the swipe and how far,
     * from 0 to 1, it has moved toward the next page; they place the line.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * Chooses the orange title and changes only on selection, not during a swipe.
     */
    private int selectedPosition;

    public PageSlidingIndicator(Context context) {
        this(context, null);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageSlidingIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to the strip's width when the tabs are narrower, which the
        // equal-width mode depends on.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView is a ViewGroup and by default skips onDraw, which draws the lines
        // here.
        setWillNotDraw(false);
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                context.getResources().getDisplayMetrics());
        indicatorHeight = (int) (2 * density);
        // At least one pixel, so the rule does not disappear on low-density screens.
        underlineHeight = Math.max(1, (int) (0.5f * density));
        tabPadding = (int) (20 * density);
        redPointSize = (int) (6 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Attaches the strip to a pager that already has its adapter, and builds the tabs.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // A pager that was set before stops driving this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Starts the line and the highlighted title on the pager's current page, with no swipe
        // offset.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        populateTabs();
    }

    /**
     * When true the tabs share the full width equally; otherwise each is as wide as its title.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before a pager is set there are no tabs to rebuild.
        if (pager != null) {
            populateTabs();
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Whether the last tab carries the red point. It takes effect on the next populateTabs.
     */
    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    /**
     * Rebuilds one tab per adapter page from the current titles and red-point flag.
     */
    public void populateTabs() {
        // The tabs are cleared before the null check, so with no pager the strip is left empty.
        tabsContainer.removeAllViews();
        if (pager == null) {
            return;
        }
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab, and only the last tab can get the red point.
            addTab(i, title == null ? "" : title, redPoint && i == tabCount - 1);
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title, boolean withRedPoint) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setFocusable(true);
        if (withRedPoint) {
            ShapeDrawable point = new ShapeDrawable(new OvalShape());
            point.getPaint().setColor(RED_POINT_COLOR);
            // setCompoundDrawables uses the drawable's bounds as given, so the point needs them
            // set to show at 6dp.
            point.setBounds(0, 0, redPointSize, redPointSize);
            tab.setCompoundDrawables(null, null, point, null);
            tab.setCompoundDrawablePadding((int) (3 * density));
        }
        tab.setOnClickListener(new TabClickListener(position));
        LinearLayout.LayoutParams params;
        // In expand mode each tab has zero width and a weight of 1, so the tabs split the strip
        // equally and lose their side padding.
        if (shouldExpand) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            tab.setPadding(0, 0, 0, 0);
        } else {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
        }
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Title colour follows selectedPosition only, so it changes when a page is selected, not
     * midway through a swipe.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == selectedPosition ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }

    /**
     * Keeps the current tab in view while the pages scroll.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // The target is the tab's left edge plus how far the swipe has crossed it, moved back by
        // two tab paddings (40dp) so part of the previous tab stays in view. For example, a tab at
        // 300 with an offset of 50 gives 350 - 40dp. The first tab at rest scrolls to 0, and
        // HorizontalScrollView clamps scrollTo to its scroll range.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= tabPadding * 2;
        }
        scrollTo(newScrollX, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the layout editor and before any tabs exist, only the children are drawn.
        if (isInEditMode() || tabCount == 0 || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();

        paint.setColor(UNDERLINE_COLOR);
        // The grey rule spans the whole tab row, which can be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        // The line sits under the current tab and slides toward the next one with the swipe.
        View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Linear blend of the two tabs' edges. With an offset of 0.25, a current tab at 0–100 and
        // a next tab at 100–180, the line runs from 25 to 0.25 * 180 + 0.75 * 100 = 120.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        paint.setColor(SELECTED_COLOR);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
    }

    private class TabClickListener implements View.OnClickListener {
        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (pager != null) {
                // Changing the page fires the pager's callbacks, and through PageListener these
                // move the line and the colours.
                pager.setCurrentItem(position);
            }
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // Scrolls by the part of the current tab already crossed, converted from the fraction
            // to pixels.
            if (position < tabsContainer.getChildCount()) {
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            // The line jumps at once only when the pager already rests on this page with no
            // offset; during a swipe, onPageScrolled moves it instead.
            if (pager != null && pager.getCurrentItem() == position && currentPositionOffset == 0f) {
                currentPosition = position;
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the line and scroll position snap to the pager's final page,
            // dropping any leftover offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                currentPosition = pager.getCurrentItem();
                currentPositionOffset = 0f;
                scrollToChild(currentPosition, 0);
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    }
}
