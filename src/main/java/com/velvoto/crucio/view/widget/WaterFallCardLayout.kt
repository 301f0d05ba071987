/*
 * Fixes the card's height from its width. onMeasure measures the title first, then sets the card's
 * height to exactly the title's minimum height plus four thirds of the width. The cover gets the
 * full width and whatever height the measured title leaves. The frame layout then measures all
 * children with that forced height.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.velvoto.crucio.R
import li.etc.skywidget.cardlayout.CardFrameLayout

/**
 * 可以固定宽高比例！
 */
class WaterFallCardLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardFrameLayout(context, attrs, defStyleAttr) {
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both title_layout and coverView must be descendants, or the first access to them fails.
        // Example: width 300 and title minimum 60 give 60 + 400 = 460, and a title measured at 80
        // leaves the cover 380.
        val titleLayout = findViewById<View>(R.id.title_layout)
        measureChildWithMargins(titleLayout, widthMeasureSpec, 0, heightMeasureSpec, 0)
        val headerHeight = titleLayout.measuredHeight
        val titleHeight = titleLayout.minimumHeight
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = (titleHeight + w * 4f / 3).toInt()
        val spec = View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        val coverView = findViewById<View>(R.id.coverView)
        coverView.layoutParams.width = w
        coverView.layoutParams.height = h - headerHeight
        super.onMeasure(widthMeasureSpec, spec)
    }
}
