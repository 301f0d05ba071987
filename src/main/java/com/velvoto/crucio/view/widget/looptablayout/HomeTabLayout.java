/*
 * Draws a horizontal tab strip, built on RecyclerView, that follows a ViewPager whose adapter is a
 * TabPagerAdapter. setupWithViewPager must run first: it picks scaleFactor, installs TabAdapter
 * and registers PageListener. On each page scroll the listener resizes the current and next tabs
 * and blends their text scale, colour and badge offsets; updateWithProgress does the same for
 * clicks on the current tab. Both store currentPosition and scrollOffset, which onDraw reads to
 * place the gradient indicator. updateFeedsCount copies feed counts by tab name into the shared
 * TagModel list and rebinds only the badges.
 */
package com.velvoto.crucio.view.widget.looptablayout;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import androidx.core.content.ContextCompat;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velvoto.crucio.R;
import com.velvoto.crucio.bean.tag.TagModel;
import com.velvoto.crucio.events.TabClickEvent;
import com.velvoto.crucio.recycler.adapter.TabPagerAdapter;
import com.velvoto.crucio.tools.FloatUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

import io.reactivex.m;

import li.etc.skycommons.util.CollectionUtil;
import li.etc.skycommons.view.ViewUtil;
import li.etc.skywidget.SkyStateButton;

public class HomeTabLayout extends RecyclerView {
    private TabAdapter tabAdapter;
    private PageListener pageListener;
    private ViewPager pager;
    private LinearLayoutManager layoutManager;

    // 选中条的偏移位置
    private int scrollOffset;
    // 选中条的index
    private int currentPosition;

    /**
     * This is the extra width the selected tab takes, as a fraction of the base tab width: with a
     * base width of 300 the selected tab is 420 wide.
     */
    private final float tabSpacingRatio = 0.4f;
    /**
     * This is the number of base tab widths that fit across the strip besides the selected tab's
     * extra; setupWithViewPager sets it to 3 or 3.3.
     */
    private float scaleFactor = 3;
    /**
     * computeTabWidth applies this cap only when scaleFactor is not 3.
     */
    private final int maxTabWidth = ViewUtil.dpToPx(82);
    private final RectF indicatorRect = new RectF();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight = ViewUtil.dpToPx(4);
    /**
     * onDraw centres a bar exactly this wide under the current tab.
     */
    private final int indicatorInset = ViewUtil.dpToPx(14);
    private final int indicatorRadius = ViewUtil.dpToPx(4);

    public HomeTabLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // RecyclerView, as a ViewGroup, skips onDraw by default; this flag lets the indicator be
        // painted.
        setWillNotDraw(false);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // Widths change on every scroll frame and are applied directly, without item change
        // animations.
        setItemAnimator(null);

        pageListener = new PageListener();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        TabPagerAdapter pagerAdapter = (TabPagerAdapter) viewPager.getAdapter();
        if (pagerAdapter == null) {
            throw new IllegalArgumentException("pagerAdapter not is null");
        }
        int size = pagerAdapter.getList().size();
        // Fewer than three tabs is rejected. With three tabs the layout is 1.4 + 1 + 1 = 3.4
        // widths, exactly the strip, so there is no cap. With more tabs, 3.3 leaves room for 0.3
        // of a further tab.
        if (size < 3) {
            throw new IllegalArgumentException("mlist size can't small than 3");
        }

        if (size == 3) {
            scaleFactor = 3;
        } else {
            scaleFactor = 3.3f;
        }

        tabAdapter = new TabAdapter(pagerAdapter);

        // Removing the listener first keeps a second call from registering PageListener twice.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);

        setAdapter(tabAdapter);
        layoutManager.a(viewPager.getCurrentItem(), 0);
    }

    /**
     * Returns the base (unselected) tab width. With 1080 px and scaleFactor 3 this is 1080 / 3.4 ≈
     * 317.6. With 3.3 it is 1080 / 3.7 ≈ 291.9, then capped at maxTabWidth (246 if 82dp is 246
     * px).
     */
    private float computeTabWidth(int measuredWidth) {
        float width = measuredWidth / (scaleFactor + tabSpacingRatio);
        boolean isScaleFactor3 = FloatUtil.isEqual(scaleFactor, 3);
        if (isScaleFactor3) {
            return width;
        } else {
            return Math.min(width, maxTabWidth);
        }
    }

    /**
     * The indicator is always indicatorInset wide: with a 420 px tab and a 42 px inset, 189 px is
     * trimmed from each side. scrollOffset shifts both ends, and the shader is rebuilt each frame
     * because its ends follow startX and endX.
     */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        View view = layoutManager.a(currentPosition);
        // Nothing is drawn when no view comes back for currentPosition.
        if (view == null) {
            return;
        }

        int child = (int) ((view.getMeasuredWidth() - indicatorInset) / 2.0f);
        int startX = view.getLeft() + child + scrollOffset;
        int endX = view.getRight() - child + scrollOffset;
        int startY = getHeight() - indicatorHeight;
        int endY = getHeight();
        indicatorRect.set(startX, startY, endX, endY);
        indicatorPaint.setShader(new LinearGradient(startX, 0, endX, 0, 0xFF75E2EB, 0xFF46CCD7, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(indicatorRect, indicatorRadius, indicatorRadius, indicatorPaint);
    }

    public final void updateFeedsCount(List<TagModel> tags) {
        // Nothing happens before setupWithViewPager has created tabAdapter. getTabName supplies
        // the name each tag is keyed by in map.
        if (tabAdapter == null) {
            return;
        }
        Map<String, TagModel> map = new ArrayMap<>();
        m.a(tags).b(HomeTabLayout::getTabName)
                .a(map::putAll, Throwable::printStackTrace);
        tabAdapter.applyFeedsCount(map);
    }

    private static String getTabName(TagModel tagModel) throws Exception {
        return tagModel.name;
    }

    /**
     * Returns the pager title of the current item, or "" when there is no adapter or no title.
     */
    public String getCurrentTabName() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            CharSequence pageTitle = adapter.getPageTitle(pager.getCurrentItem());
            if (pageTitle != null) {
                return pageTitle.toString();
            }
        }
        return "";
    }

    /**
     * Only onPageScrolled acts; page selection and scroll state changes are ignored.
     */
    final class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The tabs share the measured width minus padding.
            float tabWidth = computeTabWidth(getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
            int integerWidth = (int) tabWidth;
            int rightMaxWidth = (int) (tabWidth * (1.0f + tabSpacingRatio));
            // toLeft shifts the strip left by the fraction of a tab already scrolled past.
            int toLeft = (int) (-tabWidth * positionOffset);

            f();
            layoutManager.a(position, toLeft);
            // currentPosition follows the pager's left-hand page, which onDraw uses.
            currentPosition = position;

            // Only the current tab and the one after it change with positionOffset; every other
            // visible tab is reset to the base width and plain look. With tabWidth 300 and offset
            // 0.5, the current tab shrinks from 420 to 360 and the next grows from 300 to 360, so
            // their sum stays 720.
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = layoutManager.e(i);
                if (view != null) {
                    ViewHolder viewHolder = c(view);
                    if (viewHolder instanceof TabViewHolder) {
                        if (viewHolder.getAdapterPosition() == position) {
                            viewHolder.itemView.getLayoutParams().width = (int) (rightMaxWidth - tabWidth * tabSpacingRatio * positionOffset);
                            ((TabViewHolder) viewHolder).applyLeavingProgress(positionOffset);
                        } else if (viewHolder.getAdapterPosition() == position + 1) {
                            viewHolder.itemView.getLayoutParams().width = (int) (integerWidth + tabWidth * tabSpacingRatio * positionOffset);
                            ((TabViewHolder) viewHolder).applyEnteringProgress(positionOffset);
                        } else {
                            viewHolder.itemView.getLayoutParams().width = integerWidth;
                            ((TabViewHolder) viewHolder).applyEnteringProgress(0.0f);
                        }
                    }
                }
            }

            // With tabWidth 300 and offset 0.5, toLeft is −150, so scrollOffset = 150 + 300 × 0.4
            // × 0.5 / 2 = 180.
            scrollOffset = (int) (-toLeft + tabWidth * tabSpacingRatio * positionOffset / 2.0f);

            // invalidate repaints the indicator, and requestLayout applies the changed
            // LayoutParams widths.
            invalidate();
            requestLayout();
        }

        @Override
        public final void onPageSelected(int position) {
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Holds one tab's title and three badge views. The apply methods map a progress from 0 to 1
     * onto text scale, colour and badge offset.
     */
    final class TabViewHolder extends ViewHolder {
        public final TextView textView;
        private final SkyStateButton countView;
        private final ImageView notificationView;
        private final ImageView videoUpdateView;

        private Interpolator interpolator = new FastOutSlowInInterpolator();
        private final ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        private final int unselectedColor;
        private final int selectedColor;
        private final int textOffsetY = ViewUtil.dpToPx(7);
        private final int textOffsetX = ViewUtil.dpToPx(16);
        private final int badgeOffsetY = ViewUtil.dpToPx(4);
        private final int badgeOffsetX = ViewUtil.dpToPx(16);

        public TabViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
            countView = itemView.findViewById(R.id.count_view);
            notificationView = itemView.findViewById(R.id.notification_view);
            videoUpdateView = itemView.findViewById(R.id.video_update_count);

            // Vertical scaling of the text pivots at 16dp from its top, converted with the system
            // display metrics.
            textView.setPivotY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem().getDisplayMetrics()));
            unselectedColor = ContextCompat.getColor(itemView.getContext(), R.color.textColorBlack200);
            selectedColor = ContextCompat.getColor(itemView.getContext(), R.color.textColorCyan);
        }

        /**
         * At most one badge is visible, and only when feedsCount > 0. usingVideoStoryBadge wins
         * over usingLargeBadge, and the count view is the fallback.
         */
        final void bindFeedsBadge(TagModel tagModel) {
            boolean mark = tagModel.feedsCount > 0;
            if (tagModel.usingVideoStoryBadge) {
                countView.setVisibility(GONE);
                notificationView.setVisibility(GONE);
                videoUpdateView.setVisibility(mark ? View.VISIBLE : GONE);
            } else if (tagModel.usingLargeBadge) {
                countView.setVisibility(GONE);
                videoUpdateView.setVisibility(GONE);
                notificationView.setVisibility(mark ? View.VISIBLE : GONE);
            } else {
                notificationView.setVisibility(GONE);
                videoUpdateView.setVisibility(GONE);
                countView.setVisibility(mark ? View.VISIBLE : GONE);
            }
        }

        /**
         * Progress 0 is the fully selected look: text scale 1.5, selected colour, and badges
         * shifted 16dp right and up by 7dp (count) or 4dp (the others). Progress 1 returns to
         * scale 1.0, the unselected colour and no shift; at 0.5 the scale is 1.25.
         */
        final void applyLeavingProgress(float progress) {
            float fraction = 1.5f - 0.5f * progress;
            textView.setTextScaleX(fraction);
            textView.setScaleY(fraction);
            float interpolation = interpolator.getInterpolation(progress);
            int evaluate = (int) argbEvaluator.evaluate(interpolation, selectedColor, unselectedColor);
            textView.setTextColor(evaluate);
            countView.setTranslationY(-(textOffsetY - textOffsetY * progress));
            countView.setTranslationX(textOffsetX - textOffsetX * progress);
            notificationView.setTranslationY(-(badgeOffsetY - badgeOffsetY * progress));
            notificationView.setTranslationX(badgeOffsetX - badgeOffsetX * progress);
            videoUpdateView.setTranslationY(-(badgeOffsetY - badgeOffsetY * progress));
            videoUpdateView.setTranslationX(badgeOffsetX - badgeOffsetX * progress);
        }

        /**
         * Mirrors applyLeavingProgress, with 0 as the plain look. A leaving and an entering tab at
         * the same progress always sum to scale 2.5.
         */
        final void applyEnteringProgress(float progress) {
            float fraction = 1.0f + 0.5f * progress;
            textView.setTextScaleX(fraction);
            textView.setScaleY(fraction);
            float interpolation = interpolator.getInterpolation(progress);
            int evaluate = (int) argbEvaluator.evaluate(interpolation, unselectedColor, selectedColor);
            textView.setTextColor(evaluate);
            countView.setTranslationY(-textOffsetY * progress);
            countView.setTranslationX(textOffsetX * progress);
            notificationView.setTranslationY(-badgeOffsetY * progress);
            notificationView.setTranslationX(badgeOffsetX * progress);
            videoUpdateView.setTranslationY(-badgeOffsetY * progress);
            videoUpdateView.setTranslationX(badgeOffsetX * progress);
        }
    }

    /**
     * Items come from the shared TabPagerAdapter: getItemCount uses getCount, and each position
     * goes through toListPosition before getList is indexed.
     */
    public final class TabAdapter extends Adapter {
        TabPagerAdapter pagerAdapter;

        TabAdapter(TabPagerAdapter adapter) {
            pagerAdapter = adapter;
        }

        @Override
        public final int getItemCount() {
            return pagerAdapter.getCount();
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tab_home_feed, parent, false);
            return new TabViewHolder(view);
        }

        /**
         * A full bind sets the title and badge, while a non-empty payload, as sent by
         * applyFeedsCount, rebinds only the badge. An empty list returns early. The click listener
         * is set again on every bind so it captures this holder.
         */
        @Override
        public final void onBindViewHolder(ViewHolder holder, int position, List payloads) {
            TabViewHolder viewHolder = (TabViewHolder) holder;
            List<TagModel> list = pagerAdapter.getList();
            if (CollectionUtil.isEmpty(list)) {
                return;
            }
            TagModel tagModel = list.get(pagerAdapter.toListPosition(position));
            if (CollectionUtil.isEmpty(payloads)) {
                viewHolder.textView.setText(tagModel.name);
                viewHolder.bindFeedsBadge(tagModel);
            } else {
                viewHolder.bindFeedsBadge(tagModel);
            }
            viewHolder.itemView.setOnClickListener(view -> onTabClick(viewHolder, view));
        }

        /**
         * The payload overload above does all the binding, so this one stays empty.
         */
        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {
        }

        /**
         * Works in list indices, then moves the pager by the difference. Example with five tabs
         * and current list index 0: clicking index 2 gives offset 2. Clicking index 4 gives 4 =
         * size − 1, which becomes −1, so the pager steps back one page.
         */
        @SensorsDataInstrumented
        private void onTabClick(TabViewHolder viewHolder, View view) {
            int currentPosition = pager.getCurrentItem();
            int pagerPosition = pagerAdapter.toListPosition(currentPosition);
            int adapterPosition = viewHolder.getAdapterPosition();
            int position = pagerAdapter.toListPosition(adapterPosition);

            int size = pagerAdapter.getList().size();
            int offset = position - pagerPosition;
            // 循环列表中，点击当前项前一个时向前跳转
            if (offset == size - 1) {
                offset -= size;
            }

            int newPosition = currentPosition + offset;
            // Offset 0 means the clicked tab shows the current list item, so the strip is
            // resnapped. Only when it is the same adapter position is a TabClickEvent for
            // navigation_home_button passed to EventBus.
            if (offset == 0) {
                HomeTabLayout.this.updateWithProgress(newPosition, 0);
                if (currentPosition == adapterPosition) {
                    TabClickEvent tabClickEvent = new TabClickEvent(R.id.navigation_home_button);
                    EventBus.getDefault().d(tabClickEvent);
                }
            } else {
                // Passing false switches the page without a smooth scroll.
                pager.setCurrentItem(newPosition, false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Sets a holder's width and look from the pager's current item. That item gets the widened
         * width and applyLeavingProgress(0); every other holder gets the base width and
         * applyEnteringProgress(0).
         */
        @Override
        public final void b(ViewHolder holder) {
            TabViewHolder viewHolder = (TabViewHolder) holder;
            super.b(viewHolder);
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();

            float rowCountWidth = computeTabWidth(width);

            int width1 = (int) rowCountWidth;
            int width2 = (int) (rowCountWidth * (1 + tabSpacingRatio));
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == pager.getCurrentItem()) {
                viewHolder.itemView.getLayoutParams().width = width2;
                viewHolder.applyLeavingProgress(0.0f);
            } else {
                viewHolder.itemView.getLayoutParams().width = width1;
                viewHolder.applyEnteringProgress(0.0f);
            }
        }

        /**
         * Copies counts by tab name into the shared list and resets tags absent from map to 0. It
         * then rebinds badges with payload 0 for listSize × 3 items starting at first − listSize,
         * floored at 0. For example, first 12 and five tabs covers items 7 to 21. Skipped when j()
         * or k() gives -1.
         */
        final void applyFeedsCount(Map<String, TagModel> map) {
            if (pagerAdapter != null && !CollectionUtil.isEmpty(pagerAdapter.getList())) {
                for (TagModel tag : pagerAdapter.getList()) {
                    TagModel tempTag = map.get(tag.name);
                    tag.feedsCount = tempTag != null ? tempTag.feedsCount : 0;
                }

                int first = layoutManager.j();
                int last = layoutManager.k();
                if (first != -1 && last != -1) {
                    int listSize = pagerAdapter.getList().size();

                    int offset = first - listSize;
                    if (offset < 0) {
                        offset = 0;
                    }

                    notifyItemRangeChanged(offset, listSize * 3, 0);
                }
            }
        }
    }

    /**
     * Does the same resizing and styling as onPageScrolled, driven by an explicit position and
     * progress. onTabClick passes progress 0, which leaves the current tab at 420 px (for tabWidth
     * 300), the others at 300, and scrollOffset at 0.
     */
    private void updateWithProgress(int position, float progress) {
        float tabWidth = computeTabWidth(getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        int integerWidth = (int) tabWidth;
        int rightMaxWidth = (int) (tabWidth * (1.0f + tabSpacingRatio));
        int toLeft = (int) (-tabWidth * progress);

        f();
        layoutManager.a(position, toLeft);
        currentPosition = position;

        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.e(i);
            if (view != null) {
                ViewHolder viewHolder = c(view);
                if (viewHolder instanceof TabViewHolder) {
                    if (viewHolder.getAdapterPosition() == position) {
                        viewHolder.itemView.getLayoutParams().width = (int) (rightMaxWidth - tabWidth * tabSpacingRatio * progress);
                        ((TabViewHolder) viewHolder).applyLeavingProgress(progress);
                    } else if (viewHolder.getAdapterPosition() == position + 1) {
                        viewHolder.itemView.getLayoutParams().width = (int) (integerWidth + tabWidth * tabSpacingRatio * progress);
                        ((TabViewHolder) viewHolder).applyEnteringProgress(progress);
                    } else {
                        viewHolder.itemView.getLayoutParams().width = integerWidth;
                        ((TabViewHolder) viewHolder).applyEnteringProgress(0.0f);
                    }
                }
            }
        }

        scrollOffset = (int) (-toLeft + tabWidth * tabSpacingRatio * progress / 2.0f);

        invalidate();
        requestLayout();
    }

}
