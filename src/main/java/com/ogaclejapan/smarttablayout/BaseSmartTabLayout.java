package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A horizontally scrolling row of tabs ({@link #tabStrip}) whose views come from a
 * {@link TabProvider}. Subclasses decide where the tabs come from and which one is current; this
 * class keeps the current tab in view ({@link #scrollToTab}) and reports tab clicks.
 */
public abstract class BaseSmartTabLayout extends HorizontalScrollView {

    /** Told the position of the tab the user clicked. */
    public interface e {
        void a(int position);
    }

    /** Creates the tab views, shows a title in one, and is told when one is selected or not. */
    public interface TabProvider {
        View createTabView(ViewGroup container);

        void bindTabView(View tabView, int position, CharSequence title);

        void setTabSelected(View tabView, boolean selected);
    }

    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;
    private static final int TITLE_OFFSET_DIPS = 24;

    protected final BaseSmartTabStrip tabStrip;
    protected TabProvider tabProvider;
    /** When set, the tabs share the strip's width equally instead of wrapping their content. */
    protected boolean distributeEvenly;
    protected View.OnClickListener tabClickListener = new InternalTabClickListener();
    /** How far the current tab stays from the start edge when the strip scrolls (stl_titleOffset). */
    protected int titleOffset;

    private final ColorStateList tabViewTextColors;
    private final float tabViewTextSize;
    private final int tabViewTextHorizontalPadding;
    @Nullable
    private e onTabClickListener;

    public BaseSmartTabLayout(Context context) {
        this(context, null);
    }

    public BaseSmartTabLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSmartTabLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        final float density = getResources().getDisplayMetrics().density;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.stl_SmartTabLayout, defStyle, 0);
        distributeEvenly = a.getBoolean(R.styleable.stl_SmartTabLayout_stl_distributeEvenly, false);
        final ColorStateList textColors = a.getColorStateList(R.styleable.stl_SmartTabLayout_stl_defaultTabTextColor);
        tabViewTextSize = a.getDimension(R.styleable.stl_SmartTabLayout_stl_defaultTabTextSize,
                TAB_VIEW_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
        tabViewTextHorizontalPadding = a.getDimensionPixelSize(
                R.styleable.stl_SmartTabLayout_stl_defaultTabTextHorizontalPadding, (int) (TAB_VIEW_PADDING_DIPS * density));
        titleOffset = a.getDimensionPixelSize(R.styleable.stl_SmartTabLayout_stl_titleOffset, (int) (TITLE_OFFSET_DIPS * density));
        final int customTabLayoutId = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_customTabTextLayoutId, NO_ID);
        final int customTabTextViewId = a.getResourceId(R.styleable.stl_SmartTabLayout_stl_customTabTextViewId, NO_ID);
        a.recycle();
        // With both set, each tab is inflated from that layout (as SmartTabLayout does); else the
        // plain text tabs of DefaultTabProvider are made when the tabs are first built.
        if (customTabLayoutId != NO_ID && customTabTextViewId != NO_ID) {
            tabProvider = new CustomTabProvider(customTabLayoutId, customTabTextViewId);
        }
        tabViewTextColors = textColors != null ? textColors : ColorStateList.valueOf(Color.BLACK);
        tabStrip = new BaseSmartTabStrip(context);
        tabStrip.readAttributes(context, attrs);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Position of the current tab. */
    public abstract int getCurrentItem();

    /** Makes the tab at {@code position} current. */
    public abstract void setCurrentItem(int position);

    public void setOnTabClickListener(@Nullable e listener) {
        onTabClickListener = listener;
    }

    /**
     * Scrolls so that the tab at {@code tabIndex}, moved {@code positionOffset} of the way toward
     * the next tab, sits in the middle of this view; the scroll stops at either end of the strip.
     */
    protected void scrollToTab(int tabIndex, float positionOffset) {
        final int tabCount = tabStrip.getChildCount();
        if (tabIndex < 0 || tabIndex >= tabCount) {
            return;
        }
        final View tab = tabStrip.getChildAt(tabIndex);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (positionOffset > 0f && tabIndex < tabCount - 1) {
            final View next = tabStrip.getChildAt(tabIndex + 1);
            final float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * positionOffset;
        }
        scrollTo((int) (center + tabStrip.getLeft() - getWidth() / 2f), 0);
    }

    /** Plain text tabs, colored by the selected state from stl_defaultTabTextColor. */
    public class DefaultTabProvider implements TabProvider {
        @Override
        public View createTabView(ViewGroup container) {
            final TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabViewTextSize);
            textView.setTextColor(tabViewTextColors);
            textView.setSingleLine(true);
            textView.setPadding(tabViewTextHorizontalPadding, 0, tabViewTextHorizontalPadding, 0);
            textView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return textView;
        }

        @Override
        public void bindTabView(View tabView, int position, CharSequence title) {
            if (tabView instanceof TextView) {
                ((TextView) tabView).setText(title);
            }
        }

        @Override
        public void setTabSelected(View tabView, boolean selected) {
            // The text color list follows the view's own selected state, which the caller sets.
        }
    }

    /** Tabs inflated from a layout (stl_customTabTextLayoutId), the title in its stl_customTabTextViewId view. */
    public class CustomTabProvider implements TabProvider {
        private final int layoutId;
        private final int textViewId;

        public CustomTabProvider(int layoutId, int textViewId) {
            this.layoutId = layoutId;
            this.textViewId = textViewId;
        }

        @Override
        public View createTabView(ViewGroup container) {
            return LayoutInflater.from(getContext()).inflate(layoutId, container, false);
        }

        @Override
        public void bindTabView(View tabView, int position, CharSequence title) {
            final View titleView = tabView.findViewById(textViewId);
            if (titleView instanceof TextView) {
                ((TextView) titleView).setText(title);
            }
        }

        @Override
        public void setTabSelected(View tabView, boolean selected) {
            // The layout's own views follow the tab view's selected state, which the caller sets.
        }
    }

    private class InternalTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    if (onTabClickListener != null) {
                        onTabClickListener.a(i);
                    }
                    setCurrentItem(i);
                    return;
                }
            }
        }
    }
}
