/*
 * Scales, recolours and shifts the count badge of each tab card while scrolling between positions,
 * and shows per-tab count badges. b loads the normal and selected text colours before calling
 * super.b(). Given a position and a fractional offset toward the next position, a updates every
 * child of a, resizes each cover view to fit the scaled text, and then scrolls horizontally to the
 * selected card. updateCountBadge shows or hides one card's badge on its own.
 */
package com.velvoto.crucio.view.widget.scaletablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.velvoto.crucio.R;
import com.velvoto.crucio.recycler.adapter.notification.CountBadgeInfo;

import unnamed.DisplayUtil;
import li.etc.skywidget.button.SkyStateButton;

public class NotifyTabLayout2 extends SmartTabLayout {
    private int normalTextColor;
    private int selectedTextColor;
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    /**
     * At full selection the badge moves up 4dp and right 6dp, and this shift eases to zero as the
     * tab loses selection.
     */
    private final int badgeOffsetY = DisplayUtil.dpToPx(4.0F);
    private final int badgeOffsetX = DisplayUtil.dpToPx(6.0F);
    private final Interpolator interpolator = new FastOutSlowInInterpolator();
    /**
     * Reused for every width measurement, so all text is measured at one fixed size and bold style
     * rather than with each TextView's current paint.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public NotifyTabLayout2(Context context) {
        super(context);
    }

    public NotifyTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NotifyTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void b() {
        normalTextColor = ContextCompat.getColor(getContext(), R.color.v3_text_title);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.v3_blue);
        super.b();
    }

    @Override
    public final void a(int position, float positionOffset) {
        int tabCount = a.getChildCount();
        // Out-of-range positions leave all tabs unchanged.
        if (position < 0 || position >= tabCount) {
            return;
        }

        View selectedTab = null;

        int childCount = a.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View cardView = a.getChildAt(i);
            if (cardView == null) {
                continue;
            }

            TextView textView = cardView.findViewById(R.id.text_view);
            View coverView = cardView.findViewById(R.id.cover_view);
            View countLayout = cardView.findViewById(R.id.count_layout);

            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();

            // Width is measured at the bold 16sp size, independent of the current scale
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getContext().getResources().getDisplayMetrics()));
            textPaint.setFakeBoldText(true);

            float textWidth = textPaint.measureText(textView.getText(), 0, textView.getText().length());
            textView.setPivotX(textWidth / 2);
            // Scaling pivots on the horizontal centre of the measured text and a fixed 15dp from
            // the top, using the system display metrics.
            textView.setPivotY(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, Resources.getSystem().getDisplayMetrics()));

            if (i == position) {
                // The outgoing tab shrinks from 1.4 at offset 0 to 1.0 at offset 1. For example,
                // offset 0.25 gives 1.3, and 100px text with 8px padding on each side gets a cover
                // width of 146px. Its colour moves from selected to normal along the eased offset.
                float scale = 1.4f - positionOffset * 0.4f;
                textView.setScaleX(scale);
                textView.setScaleY(scale);

                layoutParams.width = (int) (textWidth * scale + coverView.getPaddingLeft() + coverView.getPaddingRight());
                textView.setTextColor((int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), selectedTextColor, normalTextColor));
                countLayout.setTranslationY(-(badgeOffsetY - badgeOffsetY * positionOffset));
                countLayout.setTranslationX(badgeOffsetX - badgeOffsetX * positionOffset);

                selectedTab = cardView;
            } else if (i == position + 1) {
                float scale = 1 + 0.4f * positionOffset;
                textView.setScaleX(scale);
                textView.setScaleY(scale);

                layoutParams.width = (int) (textWidth * scale + coverView.getPaddingLeft() + coverView.getPaddingRight());

                textView.setTextColor((int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), normalTextColor, selectedTextColor));
                countLayout.setTranslationY(-badgeOffsetY * positionOffset);
                countLayout.setTranslationX(badgeOffsetX * positionOffset);
            } else {
                textView.setScaleX(1);
                textView.setScaleY(1);
                textView.setTextColor(normalTextColor);

                layoutParams.width = (int) (textWidth + coverView.getPaddingLeft() + coverView.getPaddingRight());
                countLayout.setTranslationY(0);
                countLayout.setTranslationX(0);
            }

            coverView.setLayoutParams(layoutParams);
        }

        if (selectedTab == null) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) selectedTab.getLayoutParams();
        int margin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
        // The offset's share of the card's width plus margins is added past its start edge; a
        // 200px card with 10px margins on each side at offset 0.5 adds 110px. b_3 is subtracted,
        // except when resting on position 0.
        int scrollOffsetX = (int) ((selectedTab.getWidth() + margin) * positionOffset);
        int offsetX = selectedTab.getLeft() - MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + scrollOffsetX
                + (position <= 0 && !(positionOffset > 0) ? 0 : -b_3);

        scrollTo(offsetX, 0);
    }

    public final void updateCountBadge(int position, CountBadgeInfo countBadgeInfo) {
        View cardView = a.getChildAt(position);
        if (cardView == null) {
            return;
        }

        View countLayout = cardView.findViewById(R.id.count_layout);

        // A count of zero or less hides the whole badge layout.
        if (countBadgeInfo.count <= 0) {
            countLayout.setVisibility(GONE);
        } else {
            countLayout.setVisibility(VISIBLE);

            SkyStateButton countView = cardView.findViewById(R.id.count_view);
            SkyStateButton countUsingBadgeView = cardView.findViewById(R.id.using_count_badge_view);

            // Only the badge variant shows a number, capped as 99+ above 99: 150 shows 99+, and 7
            // shows 7. Otherwise the plain count view is shown instead.
            if (countBadgeInfo.useCountBadge) {
                countUsingBadgeView.setVisibility(VISIBLE);
                countView.setVisibility(GONE);
                countUsingBadgeView.setText(countBadgeInfo.count > 99 ? "99+" : String.valueOf(countBadgeInfo.count));
            } else {
                countUsingBadgeView.setVisibility(GONE);
                countView.setVisibility(VISIBLE);
                countUsingBadgeView.setText("");
            }
        }
    }
}
