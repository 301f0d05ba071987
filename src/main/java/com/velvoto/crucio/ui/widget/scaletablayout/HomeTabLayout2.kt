/*
 * Drives a tab strip for IndexCategoryBean items, scaling, recolouring and lifting the current tab
 * and the next one as the pager scrolls. Each item may supply its own selected colour string,
 * which replaces the theme accent. scrollToTab restyles every child on each call and then scrolls
 * to centre the selected tab. updateTabBadges refreshes count and label visibility in place, and
 * touches a tab only when the new list holds the same uuid at that index.
 */
package com.velvoto.crucio.ui.widget.scaletablayout

import android.animation.ArgbEvaluator
import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.ogaclejapan.smarttablayout.SmartTabCommonLayout
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR
import unnamed.DimenUtils
import unnamed.IndexCategoryBean
import unnamed.ColorLuminance
import unnamed.ViewUtils2
import kotlin.math.roundToInt

class HomeTabLayout2 @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : SmartTabCommonLayout<IndexCategoryBean>(context, attributeSet, defStyleAttr) {
    private val colorEvaluator = ArgbEvaluator()
    private val interpolator = FastOutSlowInInterpolator()
    private val unselectedColor = ContextCompat.getColor(context, ThemeR.color.theme_text_80)
    private val selectedColor = ContextCompat.getColor(context, ThemeR.color.accent1_daynight)
    private val badgeOffset = DimenUtils.dpToPx(4)
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, Resources.getSystem().displayMetrics)
    private val textOffsetRange = (textSize * 1.33f - textSize) * 0.4f
    private val textBaseOffset = DimenUtils.dpToPxFloat(3f)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val paddingOffset = DimenUtils.dpToPx(10)

    init {
        // Lets scaled titles and lifted badges or labels draw beyond each tab's bounds instead of
        // being clipped by the strip.
        tabStrip.clipChildren = false
        tabProvider = HomeTabProvider()
    }

    override fun scrollToTab(position: Int, positionOffset: Float) {
        val strip = tabStrip
        val childCount = strip.childCount

        if (childCount == 0 || position < 0 || position >= childCount) {
            return
        }

        var selectViewToScroll: View? = null

        for (i in 0 until childCount) {
            val child = strip.getChildAt(i) ?: continue

            val textView = child.findViewById<TextView>(R.id.text_view)
            val backgroundView = child.findViewById<View>(R.id.background_view)
            val countTextView = child.findViewById<View>(R.id.count_view)
            val labelView = child.findViewById<View>(R.id.label_view)

            textPaint.textSize = textSize
            // Measures the title at the unscaled 15sp, so every background width is this base
            // width times the tab's scale plus the background's horizontal padding.
            val textWidth = textPaint.measureText(textView.text, 0, textView.text.length)

            var scale = 1.0f
            var childViewWidth = textWidth + backgroundView.paddingLeft + backgroundView.paddingRight
            var countTextTranslationY = 0f
            var textTranslationY = textBaseOffset
            var textColor = unselectedColor

            if (i == position) {
                // Shrinks linearly from 1.33 when the tab is fully selected to 1 when the next
                // page is fully reached.
                scale = 1.33f - positionOffset * (1.33f - 1f)
                childViewWidth = textWidth * scale + backgroundView.paddingLeft + backgroundView.paddingRight

                // A non-empty selectedColor on the item overrides the theme accent for this tab
                // only. A null or empty value keeps the accent.
                var tabSelectedColor = selectedColor
                // Children beyond the items list fall back to the theme accent instead of indexing
                // past the end.
                if (i <= items.size - 1) {
                    val itemColor = items[i].selectedColor
                    if (!itemColor.isNullOrEmpty()) {
                        tabSelectedColor = ColorLuminance.parseColor(itemColor)
                    }
                }
                textColor = colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), tabSelectedColor, unselectedColor) as Int
                // The lift starts at the full textOffsetRange and fades to none, added on top of
                // the fixed downward textBaseOffset.
                textTranslationY += -(textOffsetRange - (textOffsetRange * positionOffset))
                countTextTranslationY = -(badgeOffset - (badgeOffset * positionOffset))

                selectViewToScroll = child
            } else if (i == position + 1) {
                scale = 1 + positionOffset * (1.33f - 1f)
                childViewWidth = textWidth * scale + backgroundView.paddingLeft + backgroundView.paddingRight

                var tabSelectedColor = selectedColor
                if (i <= items.size - 1) {
                    val itemColor = items[i].selectedColor
                    if (!itemColor.isNullOrEmpty()) {
                        tabSelectedColor = ColorLuminance.parseColor(itemColor)
                    }
                }
                // The next tab eases from unselected towards its own selected colour, the reverse
                // of the current tab.
                textColor = colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), unselectedColor, tabSelectedColor) as Int
                textTranslationY += -(textOffsetRange * positionOffset)
                countTextTranslationY = -(badgeOffset * positionOffset)
            }

            textView.scaleX = scale
            textView.scaleY = scale
            textView.translationY = textTranslationY
            textView.setTextColor(textColor)
            countTextView.translationY = countTextTranslationY
            // The label shares the count badge's lift, so both rise together on the selected tab.
            labelView.translationY = countTextTranslationY

            ViewUtils2.setViewWidth(childViewWidth.toInt(), backgroundView)
        }

        if (selectViewToScroll != null) {
            val nextSelectedViewLayoutParams = selectViewToScroll.layoutParams as ViewGroup.MarginLayoutParams
            val layoutWidth = nextSelectedViewLayoutParams.marginStart + nextSelectedViewLayoutParams.marginEnd + selectViewToScroll.width

            // update scroll x
            val fractionalScrollOffset = layoutWidth * positionOffset

            // At exactly offset 0 this is 0. At offset 1 it is the full margin-box width.
            var scrollOffset = fractionalScrollOffset.toInt()

            // Between pages the shift interpolates centre to centre. With selected width 120, next
            // width 60 and 10px margins at offset 0.25, it gives round(0.25 * (70 + 40)) = 28.
            if (0f < positionOffset && positionOffset < 1f) {
                val selectViewHalfWidth = nextSelectedViewLayoutParams.marginEnd + selectViewToScroll.width / 2
                val nextChild = strip.getChildAt(position + 1)
                var nextSelectViewHalfWidth = 0
                if (nextChild != null) {
                    val nextLayoutParams = nextChild.layoutParams as ViewGroup.MarginLayoutParams
                    nextSelectViewHalfWidth = nextLayoutParams.marginStart + nextChild.width / 2
                }
                scrollOffset = (positionOffset * (selectViewHalfWidth + nextSelectViewHalfWidth)).roundToInt()
            }

            // handle start and end paddings
            scrollOffset += layoutWidth / 2 - width / 2 + paddingStart

            // handle view margin
            val child = selectViewToScroll
            // Translates into strip coordinates from the selected child's left edge, so the
            // selected tab's margin box ends up centred in the viewport.
            scrollOffset += child.left + child.paddingStart - nextSelectedViewLayoutParams.marginStart

            scrollTo(scrollOffset, 0)
        }
    }

    override fun getTitle(item: IndexCategoryBean): String {
        return item.name
    }

    /**
     * Moves the padded region's left edge 10dp outward and the right edge 10dp outward via the
     * next override. The framework uses these only because isPaddingOffsetRequired returns true.
     */
    override fun getLeftPaddingOffset(): Int {
        return -paddingOffset
    }

    override fun getRightPaddingOffset(): Int {
        return paddingOffset
    }

    override fun isPaddingOffsetRequired(): Boolean {
        return true
    }

    /**
     * Updates badges without rebuilding tabs. It does nothing before any tab views exist, and it
     * never changes titles or order.
     */
    fun updateTabBadges(newTabs: List<IndexCategoryBean>) {
        if (tabStrip.childCount == 0) {
            return
        }

        val count = tabStrip.childCount

        for (i in 0 until count) {
            val child = tabStrip.getChildAt(i) ?: continue

            // A shorter new list leaves the extra existing tabs unchanged.
            if (i >= newTabs.size) {
                continue
            }

            val newTab = newTabs[i]

            // Skips a tab when the new entry at the same index has a different uuid, so a
            // reordered list only refreshes tabs whose position is unchanged.
            if (items[i].uuid != newTab.uuid) {
                continue
            }

            val countTextView = child.findViewById<TextView>(R.id.count_view)

            // A zero or negative feedsCount hides the count view entirely, with GONE rather than
            // INVISIBLE.
            if (newTab.feedsCount > 0) {
                countTextView.visibility = View.VISIBLE
            } else {
                countTextView.visibility = View.GONE
            }

            val labelView = child.findViewById<TextView>(R.id.label_view)
            val badge = newTab.badge

            // The label shows the badge text only when it is non-empty; otherwise it is removed
            // from layout.
            if (!badge.isNullOrEmpty()) {
                labelView.visibility = View.VISIBLE
                labelView.text = badge
            } else {
                labelView.visibility = View.GONE
            }
        }
    }

    companion object
}
