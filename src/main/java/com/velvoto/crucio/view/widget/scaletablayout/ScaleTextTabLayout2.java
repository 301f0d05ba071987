/*
 * Scales and recolours the title TextViews of a ScrollableTabLayout so the tab being left and the
 * tab being entered trade size and colour during a scroll, then scrolls the strip to follow.
 * setupTabs loads the two colours before delegating to the superclass. scrollToTab recomputes
 * pivot, scale, width and colour for every TextView child. Children of other types are skipped and
 * can never become the scroll target.
 */
package com.velvoto.crucio.view.widget.scaletablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.velvoto.crucio.R;

import li.etc.widget.ScrollableTabLayout;

public class ScaleTextTabLayout2 extends ScrollableTabLayout {
    private int normalTextColor;
    private int selectedTextColor;
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private final Interpolator interpolator = new FastOutSlowInInterpolator();

    public ScaleTextTabLayout2(Context context) {
        super(context);
    }

    public ScaleTextTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void setupTabs() {
        normalTextColor = ContextCompat.getColor(getContext(), R.color.v3_text_title);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.v3_blue);

        super.setupTabs();
    }

    @Override
    public final void scrollToTab(int position, float positionOffset) {
        int tabCount = tabStrip.getChildCount();
        if (position < 0 || position >= tabCount) {
            return;
        }

        View selectedTab = null;

        int childCount = tabStrip.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View cardView = tabStrip.getChildAt(i);
            if (cardView == null) {
                continue;
            }

            if (TextView.class.isInstance(cardView)) {
                TextView textView = (TextView) cardView;

                float textSize = textView.getTextSize();

                float textWidth = textView.getPaint().measureText(textView.getText(), 0, textView.getText().length());
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();

                // Pivot Y is a sixth of the text size above the point half a text size below the
                // tab's vertical middle, and the text is shifted down by that same sixth. For
                // example, a 48px height and 30px text give a pivot of 34px and a 5px downward
                // shift.
                float halfHeight = getHeight() / 2f + textSize / 2f;
                float baseLine = textSize / 6f;
                textView.setPivotY(halfHeight - baseLine);
                textView.setTranslationY(baseLine);

                if (i == position) {
                    // The outgoing tab scales from 1.4 to 1.0 as the offset goes from 0 to 1.
                    // Width is measured with the TextView's own paint, so it follows the view's
                    // current text size and style. The pivot is the centre of the scaled width
                    // including padding.
                    float scale = 1.4f - positionOffset * 0.4f;
                    float currentWidth = textWidth * scale + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(currentWidth / 2);
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                    layoutParams.width = (int) currentWidth;
                    textView.setTextColor((int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), selectedTextColor, normalTextColor));
                    selectedTab = textView;
                } else if (i == position + 1) {
                    // The incoming tab grows from 1.0 to 1.4, so at offset 0.5 both tabs sit at
                    // 1.2.
                    float scale = 1 + 0.4f * positionOffset;
                    float currentWidth = textWidth * scale + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(currentWidth / 2);
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                    layoutParams.width = (int) currentWidth;
                    textView.setTextColor((int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), normalTextColor, selectedTextColor));
                } else {
                    float currentWidth = textWidth + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(currentWidth / 2);
                    textView.setScaleX(1);
                    textView.setScaleY(1);
                    layoutParams.width = (int) currentWidth;
                    textView.setTextColor(normalTextColor);
                }

                // Setting the params back requests a layout, so the new width takes effect.
                textView.setLayoutParams(layoutParams);
            }
        }

        if (selectedTab == null) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) selectedTab.getLayoutParams();
        int margin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
        int scrollOffsetX = (int) ((selectedTab.getWidth() + margin) * positionOffset);
        // The scroll target is the selected tab's left edge minus its start margin, plus the
        // offset times its width and margins. tabScrollOffset is then subtracted, except when
        // resting on position 0.
        int offsetX = selectedTab.getLeft() - MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + scrollOffsetX
                + (position <= 0 && !(positionOffset > 0) ? 0 : -tabScrollOffset);

        scrollTo(offsetX, 0);
    }
}
