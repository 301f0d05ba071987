/*
 * Enlarges the tab at the pager position and shrinks it back as the page scrolls, while easing
 * text colors between two resource colors and scrolling the strip so the selected tab stays in
 * view. refreshTabs() loads both colors and then defers to the parent. scrollToTab(position,
 * positionOffset) recomputes every TextView tab on each call: its scale, pivot, reserved width and
 * color, and then the horizontal scroll. It keeps no animation state between calls, since it
 * derives everything from position and positionOffset alone.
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

import li.etc.widget.SmartTabLayout3;

public class ScaleTextTabLayout3 extends SmartTabLayout3 {
    private final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Both stay 0 until refreshTabs() loads them from resources.
     */
    private int normalColor;
    private int selectedColor;

    public ScaleTextTabLayout3(Context context) {
        super(context);
    }

    public ScaleTextTabLayout3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextTabLayout3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshTabs() {
        // Colors must be read before super.refreshTabs(), because that call can reach scrollToTab,
        // which paints tabs with them.
        normalColor = ContextCompat.getColor(getContext(), R.color.v3_text_title);
        selectedColor = ContextCompat.getColor(getContext(), R.color.v3_blue);

        super.refreshTabs();
    }

    @Override
    protected void scrollToTab(int position, float positionOffset) {
        int tabStripChildCount = tabStrip.getChildCount();
        // An index outside the strip leaves every tab untouched; position + 1 past the last tab
        // needs no check because no child matches it.
        if (position < 0 || position >= tabStripChildCount) {
            // 获取当前选中的tab超出Index范围
            return;
        }
        View selectedTitle = null; // 需要滑动到可视区域的View
        for (int i = 0, z = tabStrip.getChildCount(); i < z; i++) {
            View tabView = tabStrip.getChildAt(i);
            if (tabView != null && TextView.class.isInstance(tabView)) {
                final TextView textView = (TextView) tabView;
                float textSize = textView.getTextSize();
                // measureText uses the paint at its own text size, since scaling is applied to the
                // view and not to the text, so this is the width at scale 1.
                float textWidth = textView.getPaint().measureText(textView.getText(), 0, textView.getText().length());
                final ViewGroup.LayoutParams lp = textView.getLayoutParams();
                // With view height 48 and text size 30, pivotY is 24 + 15 - 5 = 34 and the view is
                // shifted down by 5.
                float pOffset = textSize / 6;
                textView.setPivotY(getHeight() / 2f + textSize / 2f - pOffset);
                textView.setTranslationY(pOffset);
                if (i == position) { // 选中状态下
                    // Offset 0 gives 1.4 and offset 1 gives 1.0; with offset 0.5, text width 100
                    // and padding 10 on each side, scale is 1.2 and the reserved width is 100 *
                    // 1.2 + 20 = 140, with pivotX 70 so growth stays centered.
                    float scale = 1.4f - 0.4f * positionOffset;
                    float neWidth = textWidth * scale + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(neWidth / 2f);
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                    lp.width = (int) neWidth;
                    selectedTitle = textView;
                    // 由 选中 切换到 非选中 颜色需要反向来。
                    int thisColor = (int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), selectedColor, normalColor);
                    textView.setTextColor(thisColor);
                } else if (i == position + 1) {
                    // 非选中后面一个的大小
                    float scale = 1f + 0.4f * positionOffset;
                    float neWidth = textWidth * scale + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(neWidth / 2f);
                    textView.setScaleX(scale);
                    textView.setScaleY(scale);
                    lp.width = (int) neWidth;
                    // 非选中状态
                    int thisColor = (int) colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), normalColor, selectedColor);
                    textView.setTextColor(thisColor);
                } else {
                    // 非选中
                    float neWidth = textWidth + textView.getPaddingLeft() + textView.getPaddingRight();
                    textView.setPivotX(neWidth / 2f);
                    textView.setScaleX(1f);
                    textView.setScaleY(1f);
                    lp.width = (int) neWidth;
                    textView.setTextColor(normalColor);
                }
                // Reassigning the params requests a layout so the new width takes effect.
                textView.setLayoutParams(lp);
            }
        }
        // Reached when the child at position is not a TextView; then the strip is not scrolled.
        if (selectedTitle == null) {
            return;
        }
        // Tab params must be MarginLayoutParams here, or the cast throws ClassCastException.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) selectedTitle.getLayoutParams();
        int margin = MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + MarginLayoutParamsCompat.getMarginEnd(marginLayoutParams);
        // getWidth() is the last laid-out width, not the one just set; with width 140, margins 16
        // and offset 0.5 the extra offset is 78.
        int extraOffset = (int) (positionOffset * (selectedTitle.getWidth() + margin));
        int newScrollX = selectedTitle.getLeft() - MarginLayoutParamsCompat.getMarginStart(marginLayoutParams) + extraOffset;
        // Only the fully settled first tab skips subtracting titleOffset, so the strip rests at
        // its left edge there.
        if (position > 0 || positionOffset > 0) {
            newScrollX -= titleOffset;
        }
        scrollTo(newScrollX, 0);
    }
}
