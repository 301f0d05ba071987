/*
 * A horizontal RecyclerView used as a tab strip synced to a ViewPager, with a rounded indicator
 * drawn under the current tab. setUpWithAdapter links a TabAdapter and its pager. The pager's
 * scroll callbacks then feed updateIndicator, which scrolls the strip so the current tab sits
 * centred. It also moves the adapter's highlighted position once a swipe passes positionThreshold,
 * and stores the offsets onDraw uses to slide and stretch the indicator toward the next tab. If
 * the tab view is not laid out yet, pendingSelection makes the next onDraw retry the selection. An
 * optional scroll listener picks a tab from whatever the user scrolled into the middle.
 */
package com.velvoto.crucio.view.widget.recyclertablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velvoto.crucio.R;

public class RecyclerTabLayout extends RecyclerView {

    protected int indicatorCornerRadius;
    protected int indicatorHeight;
    /**
     * Set by updateIndicator from the swipe fraction, and added or subtracted in onDraw to shift
     * and widen the indicator toward the next tab.
     */
    protected int indicatorLeftOffset;
    protected int indicatorRightOffset;
    /**
     * Inset applied at both indicator ends in onDraw; the constructor fixes it at 34dp.
     */
    protected int indicatorPadding;
    private RectF indicatorRect = new RectF();

    protected int tabPaddingStart;
    protected int tabPaddingEnd;
    protected int tabPaddingTop;
    protected int tabPaddingBottom;

    /**
     * Position last passed to updateIndicator; onDraw looks up this child to place the indicator.
     */
    protected int currentPosition;
    /**
     * Fraction from the previous updateIndicator call, compared with the new one to tell which way
     * the swipe is going.
     */
    protected float positionOffset;

    protected int dividerColor;
    protected boolean hasDividerColor;

    /**
     * Only mode 0 reads divider width and height. updateIndicator uses them to estimate a start
     * offset when the current tab view is not laid out.
     */
    protected int dividerMode;
    protected int dividerWidth;
    protected int dividerHeight;

    protected int tabTitleResId;
    /**
     * Read by the layout manager's canScrollHorizontally, so false blocks user dragging of the
     * strip.
     */
    protected boolean scrollEnabled;

    protected ViewPager viewPager;
    protected LinearLayoutManager layoutManager;
    protected TabAdapter<?> adapter;

    protected int tabResId;

    protected Paint indicatorPaint;

    /**
     * Set when updateIndicator could not find the current tab view; the next onDraw then retries
     * selectTab.
     */
    protected boolean pendingSelection;

    protected AutoSelectionListener autoSelectionListener;

    protected float positionThreshold;

    /**
     * Last scroll target applied, so updateIndicator skips scrollToPositionWithOffset when neither
     * the position nor the offset changed.
     */
    private int lastPosition;
    private int lastScrollOffset;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A ViewGroup skips onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
        indicatorPaint = new Paint();

        // Values missing from both the layout and the theme fall back to the RecyclerTabLayout
        // style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerTabLayout, defStyle, R.style.RecyclerTabLayout);

        // attribute indices within R.styleable.RecyclerTabLayout
        setIndicatorColor(a.getColor(2, 0));
        setIndicatorHeight(a.getDimensionPixelSize(4, 0));
        setIndicatorCornerRadius(a.getDimensionPixelSize(3, 0));

        tabResId = a.getResourceId(14, R.style.RecyclerTabLayout_Tab);

        // The general padding seeds all four sides, and each side-specific attribute then
        // overrides only its own side when present.
        tabPaddingTop = tabPaddingBottom = tabPaddingEnd = tabPaddingStart = a.getDimensionPixelSize(8, 0);
        tabPaddingStart = a.getDimensionPixelSize(11, tabPaddingStart);
        tabPaddingEnd = a.getDimensionPixelSize(12, tabPaddingEnd);
        tabPaddingTop = a.getDimensionPixelSize(10, tabPaddingTop);
        tabPaddingBottom = a.getDimensionPixelSize(9, tabPaddingBottom);

        // hasDividerColor separates an explicitly set color from an unset one, since getColor's
        // default of 0 is also a real color value.
        if (a.hasValue(13)) {
            hasDividerColor = true;
            dividerColor = a.getColor(13, 0);
        }

        dividerMode = a.getInteger(7, 0);
        if (dividerMode == 0) {
            dividerWidth = a.getDimensionPixelSize(6, 0);
            dividerHeight = a.getDimensionPixelSize(5, 0);
        }

        tabTitleResId = a.getResourceId(1, 0);

        scrollEnabled = a.getBoolean(0, true);

        a.recycle();

        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 34dp at density
        // 2.625 is 89.25, and 89.75 truncates to 89.
        int padding = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 34,
                getResources().getDisplayMetrics()) + 0.5f);

        indicatorPadding = padding;

        // Overriding canScrollHorizontally is what lets scrollEnabled block horizontal drags.
        layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public final boolean canScrollHorizontally() {
                return scrollEnabled;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // No item animator, so the notifyDataSetChanged that follows each highlight change rebinds
        // tabs without change animations.
        setItemAnimator(null);

        // A swipe toward the next page must reach 0.6 before the highlight moves forward, and a
        // swipe back must fall to 0.4 before it returns.
        positionThreshold = 0.6f;
    }


    @Override
    public void onDetachedFromWindow() {
        if (autoSelectionListener != null) {
            removeOnScrollListener(autoSelectionListener);
            autoSelectionListener = null;
        }

        super.onDetachedFromWindow();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
    }

    public void setIndicatorCornerRadius(int indicatorCornerRadius) {
        this.indicatorCornerRadius = indicatorCornerRadius;
    }

    /**
     * Enable or Disable auto selection of tabs based on the visible View
     * when scrolling the tab view via touch actions.
     *
     * @param enabled set TRUE to enable, FALSE otherwise.
     */
    public void setAutoSelectionMode(boolean enabled) {

        // Removing any existing listener first keeps at most one registered, however often this is
        // called.
        if (autoSelectionListener != null) {
            removeOnScrollListener(autoSelectionListener);
            autoSelectionListener = null;
        }

        if (enabled) {
            autoSelectionListener = new AutoSelectionListener(this, layoutManager);
            addOnScrollListener(autoSelectionListener);
        }
    }

    public void setPositionThreshold(float positionThreshold) {
        this.positionThreshold = positionThreshold;
    }

    /**
     * The adapter and viewPager fields are assigned before the check, and an
     * IllegalArgumentException follows if the pager has no PagerAdapter. After the check, the page
     * listener and the RecyclerView adapter are wired and the pager's current page is selected.
     */
    @SuppressWarnings("unchecked")
    public void setUpWithAdapter(TabAdapter<?> adapter) {

        this.adapter = adapter;

        viewPager = adapter.getViewPager();

        PagerAdapter pagerAdapter = viewPager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalArgumentException("ViewPager does not have a PagerAdapter set");
        }

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        setAdapter(adapter);

        selectTab(viewPager.getCurrentItem());

    }

    /**
     * Used by the auto-selection listener. It jumps the pager without animation and then selects
     * the page the pager actually shows, since ViewPager clamps out-of-range positions.
     */
    public final void setCurrentItemInternal(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, false);
            selectTab(viewPager.getCurrentItem());
        } else {
            selectTab(position);
        }
    }

    @SuppressWarnings("unchecked")
    protected final void selectTab(int position) {


        // An offset of 0 clears the indicator stretch and scrolls the tab to its resting place
        // before the adapter's highlight is set.
        updateIndicator(position, 0f);

        adapter.setCurrentIndicatorPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the page and the fraction (0 to 1) of the way toward page + 1. It computes where
     * the current tab should start inside the strip and scrolls it there. It records the left and
     * right indicator offsets for onDraw, and moves the adapter highlight when the threshold is
     * crossed.
     */
    protected final void updateIndicator(int position, float positionOffset) {

        float selectorPosition;
        float startPosition = 0;

        float selectorWidth = 0;
        int selectorStart = 0;

        View currentView = layoutManager.findViewByPosition(position);
        View nextView = layoutManager.findViewByPosition(position + 1);

        int width = getMeasuredWidth();

        if (currentView != null) {

            // The first tab stays flush with the start; every other tab is placed centred. For
            // example, with strip width 1000 and a 200px tab, startPosition = 500 − 100 = 400.
            if (position == 0) {
                // first child View of the list
                startPosition = 0;
            } else {
                startPosition = (width / 2f) - (currentView.getMeasuredWidth() / 2f);
            }

            selectionStart:
            {
                selectorStart = (int) startPosition;
            }

            selectionWidth:
            {
                // calculate the View position offset relative to the parent's width.

                selectorPosition = startPosition + currentView.getMeasuredWidth();

                // Interpolates toward the position where the next tab would be centred. Example:
                // width 1000, current tab 200, next tab 300, offset 0.5. Then selectorPosition =
                // 600 and the next tab's centred start is 350, so selectorWidth = 250 × 0.5 = 125
                // and selectorStart = 275. The offsets are left = 25 and right = 125. At offset 1
                // the indicator spans exactly 350–650, under the next tab.
                if (nextView != null) {
                    selectorWidth = selectorPosition - ((width / 2f) - (nextView.getMeasuredWidth() / 2f));

                    selectorWidth *= positionOffset;

                    selectorStart = (int) (startPosition - selectorWidth);

                    // The first tab starts at 0 rather than centred, so the right offset must also
                    // cover the current tab's width plus half the width difference.
                    if (position == 0) {
                        float offsetDiff = (nextView.getMeasuredWidth() - currentView.getMeasuredWidth()) / 2f;
                        indicatorLeftOffset = (int) (offsetDiff * positionOffset);
                        indicatorRightOffset = (int) ((offsetDiff + currentView.getMeasuredWidth()) * positionOffset);
                    } else {
                        indicatorLeftOffset = (int) ((nextView.getMeasuredWidth() - currentView.getMeasuredWidth()) / 2f * positionOffset);
                        indicatorRightOffset = (int) selectorWidth;
                    }
                } else {
                    indicatorRightOffset = 0;
                    indicatorLeftOffset = 0;
                }
            }

        } else {
            // The current tab view is not laid out, so no real measurement is possible. When the
            // divider is square, the start is estimated by centring one divider-sized cell and
            // shifting it by the swipe fraction; pendingSelection asks onDraw to retry.
            selectorStart = 0;

            if (getMeasuredWidth() > 0 && dividerHeight > 0 && dividerWidth == dividerHeight) {
                selectorStart = (int) ((getMeasuredWidth() - dividerWidth) / 2f);
                selectorStart += (int) ((-dividerWidth) * positionOffset); // offset
            }

            pendingSelection = true;
        }

        if (adapter != null) {
            int selectedPosition = position;

            // Direction comes from comparing with the previous fraction, with threshold 0.6.
            // Rising to 0.65 gives diff > 0 and 0.65 ≥ 0.599, so the highlight goes to position +
            // 1. Falling to 0.35 gives diff < 0 and 0.35 ≤ 0.401, so it returns to position.
            // Anything else yields −1, which leaves the highlight unchanged.
            float diff = positionOffset - this.positionOffset;
            if (diff > 0 && positionOffset >= positionThreshold - 0.001f) {
                selectedPosition = position + 1;

            } else if (diff < 0 && positionOffset <= 1 - positionThreshold + 0.001f) {
                selectedPosition = position;

            } else {
                selectedPosition = -1;
            }

            // All tabs are rebound only when the highlighted position actually changes.
            if (selectedPosition >= 0 && selectedPosition != adapter.getCurrentIndicatorPosition()) {
                adapter.setCurrentIndicatorPosition(selectedPosition);
                adapter.notifyDataSetChanged();
            }

        }

        currentPosition = position;

        // Stops any fling in progress so it cannot override the programmatic scroll below.
        stopScroll();

        if (position != lastPosition || selectorStart != lastScrollOffset) {
            layoutManager.scrollToPositionWithOffset(position, selectorStart);
        }

        // With no indicator height there is nothing to redraw.
        if (indicatorHeight > 0) {
            invalidate();
        }

        lastPosition = position;
        lastScrollOffset = selectorStart;

        // Saved last so the next call's diff compares against this call's fraction.
        this.positionOffset = positionOffset;
    }

    @Override
    public void onDraw(Canvas canvas) {

        View currentView = layoutManager.findViewByPosition(currentPosition);

        // Without the current tab view the indicator cannot be placed. A pending selection is
        // retried from the pager's current page, which runs updateIndicator again.
        if (currentView == null) {
            if (pendingSelection) {
                pendingSelection = false;
                selectTab(viewPager.getCurrentItem());
            }
            return;
        } else {
            pendingSelection = false;
        }

        int selectorLeft;
        int selectorRight;

        boolean rtl = androidx.core.view.ViewCompat.getLayoutDirection(this) == androidx.core.view.ViewCompat.LAYOUT_DIRECTION_RTL;

        // In right-to-left layout the offsets are applied with opposite signs, so the indicator
        // slides toward the next tab on the left.
        if (rtl) {
            selectorLeft = currentView.getLeft() - indicatorRightOffset - indicatorLeftOffset + indicatorPadding;
            selectorRight = currentView.getRight() - indicatorRightOffset + indicatorLeftOffset - indicatorPadding;
        } else {
            selectorLeft = currentView.getLeft() + indicatorRightOffset - indicatorLeftOffset + indicatorPadding;
            selectorRight = currentView.getRight() + indicatorRightOffset + indicatorLeftOffset - indicatorPadding;
        }

        // The indicator sits on the bottom edge and is indicatorHeight tall.
        int selectorTop = getHeight() - indicatorHeight;
        int selectorBottom = getHeight() - 0;

        indicatorRect.set(selectorLeft, selectorTop, selectorRight, selectorBottom);
        canvas.drawRoundRect(indicatorRect, indicatorCornerRadius, indicatorCornerRadius, indicatorPaint);
    }

    /**
     * A ScrollListener for automatic selection of Tabs on change of the Visible View items.
     */
    protected static final class AutoSelectionListener extends RecyclerView.OnScrollListener {

        /**
         * Horizontal pixels scrolled since the last idle state. A positive value means the content
         * moved toward later tabs, and zero falls into the else branch.
         */
        public int scrollOffset;
        protected RecyclerTabLayout tabLayout;
        protected LinearLayoutManager layoutManager;

        public AutoSelectionListener(RecyclerTabLayout tabLayout, LinearLayoutManager layoutManager) {
            this.tabLayout = tabLayout;
            this.layoutManager = layoutManager;
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            scrollOffset += dx;
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (scrollOffset > 0) {
                    //已经向左滚动

                    final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    int middleOfRecyclerView = tabLayout.getWidth() / 2;

                    // Example: with a strip width of 1000, the middle is 500. For visible tabs
                    // spanning 300–450 and 450–650, the first ends at 450 < 500 and the second
                    // ends at 650 ≥ 500, so the second tab is selected.
                    for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {

                        View childView = layoutManager.findViewByPosition(i);

                        int childWidth = childView.getWidth();
                        int childLeft = childView.getLeft();
                        int childCenterX = childLeft + childWidth;

                        if (childCenterX >= middleOfRecyclerView) {
                            // The first View whose right edge reaches the middle of the RecyclerView
                            // becomes the selected Tab.
                            tabLayout.setCurrentItemInternal(i);
                            break;
                        }
                    }


                } else {
                    // Scrolled to Right

                    final int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                    int middleOfRecyclerView = tabLayout.getWidth() / 2;

                    // Scans backward from the last visible tab and selects the first one whose
                    // left edge is at or before the middle.
                    for (int i = lastVisibleItem; i >= firstVisibleItem; i--) {

                        View childView = layoutManager.findViewByPosition(i);
                        int childLeft = childView.getLeft();

                        if (childLeft <= middleOfRecyclerView) {
                            tabLayout.setCurrentItemInternal(i);
                            break;
                        }
                    }
                }

                // Reset so the next gesture's direction is measured from zero.
                scrollOffset = 0;
            }
        }
    }

    protected static final class PageChangeListener implements ViewPager.OnPageChangeListener {

        private final RecyclerTabLayout tabLayout;

        /**
         * Latest pager scroll state; onPageSelected acts only when it is idle.
         */
        private int pageState;

        public PageChangeListener(RecyclerTabLayout layout) {
            tabLayout = layout;
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset,
                                         int positionOffsetPixels) {
            tabLayout.updateIndicator(position, positionOffset);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            pageState = state;
        }

        @SuppressWarnings("rawtypes")
        @Override
        public final void onPageSelected(int position) {
            // A selection that arrives while idle is applied directly, unless updateIndicator has
            // already made this position current.
            if (pageState == SCROLL_STATE_IDLE && tabLayout.currentPosition != position) {
                tabLayout.selectTab(position);
            }
        }
    }

    /**
     * Base adapter for tab items. It holds the pager the layout links to and the position to
     * highlight, which RecyclerTabLayout sets before calling notifyDataSetChanged so binding can
     * compare each item against it.
     */
    public static abstract class TabAdapter<T extends ViewHolder>
            extends RecyclerView.Adapter<T> {

        protected ViewPager viewPager;

        protected int currentIndicatorPosition;

        public TabAdapter(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        public ViewPager getViewPager() {
            return viewPager;
        }


        public void setCurrentIndicatorPosition(int currentIndicatorPosition) {
            this.currentIndicatorPosition = currentIndicatorPosition;
        }

        public int getCurrentIndicatorPosition() {
            return currentIndicatorPosition;
        }

    }

}
