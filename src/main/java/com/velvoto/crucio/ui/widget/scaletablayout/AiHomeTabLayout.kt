/*
 * Animates a horizontal strip of category tabs as the pager scrolls. The tab at the current
 * position and the tab after it trade size, colour and upward lift in proportion to the scroll
 * fraction. scrollToTab restyles every tab on each call, resetting all others to the plain state.
 * It then scrolls the strip so the selected tab's margin box is centred, using widths from the
 * last layout pass.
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
import unnamed.AiIndexCategoryBean
import unnamed.DimenUtils
import unnamed.ViewUtils2
import kotlin.math.roundToInt

class AiHomeTabLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : SmartTabCommonLayout<AiIndexCategoryBean>(context, attributeSet, defStyleAttr) {
    private val colorEvaluator = ArgbEvaluator()
    private val interpolator = FastOutSlowInInterpolator()
    private val unselectedColor = ContextCompat.getColor(context, ThemeR.color.theme_text_80)
    private val selectedColor = ContextCompat.getColor(context, ThemeR.color.accent1)
    private val badgeOffset = DimenUtils.dpToPx(4)
    /**
     * Fixed 15sp converted with the system display metrics, not this view's context. It is used
     * only to measure titles, so background widths follow this size rather than the TextView's
     * own.
     */
    private val textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, Resources.getSystem().displayMetrics)
    /**
     * Full upward text lift at maximum zoom: 40% of the extra size that the 1.33 scale adds. For
     * example, a 45px size gives (59.85 - 45) * 0.4 ≈ 5.94px.
     */
    private val textOffsetRange = (textSize * 1.33f - textSize) * 0.4f
    private val textBaseOffset = DimenUtils.dpToPxFloat(3f)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val paddingOffset = DimenUtils.dpToPx(10)

    init {
        tabProvider = HomeTabProvider()
    }

    /**
     * position is the page index and positionOffset is the fraction from 0 to 1 towards the next
     * page; at offset 0, position is fully selected.
     */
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

            textPaint.textSize = textSize
            val textWidth = textPaint.measureText(textView.text, 0, textView.text.length)

            var scale = 1.0f
            var childViewWidth = textWidth + backgroundView.paddingLeft + backgroundView.paddingRight
            var countTextTranslationY = 0f
            var textTranslationY = textBaseOffset
            var textColor = unselectedColor

            if (i == position) {
                // Shrinks linearly from 1.33 at offset 0 to 1 at offset 1. At offset 0.25 the
                // current tab gets 1.2475 and the next tab gets 1.0825, so the two scales always
                // sum to 2.33.
                scale = 1.33f - positionOffset * (1.33f - 1f)
                childViewWidth = textWidth * scale + backgroundView.paddingLeft + backgroundView.paddingRight

                // Colour follows the fast-out-slow-in curve while scale and lift change linearly.
                // The cast holds because ArgbEvaluator returns a packed ARGB Integer.
                textColor = colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), selectedColor, unselectedColor) as Int
                textTranslationY += -(textOffsetRange - (textOffsetRange * positionOffset))
                countTextTranslationY = -(badgeOffset - (badgeOffset * positionOffset))

                selectViewToScroll = child
            } else if (i == position + 1) {
                scale = 1 + positionOffset * (1.33f - 1f)
                childViewWidth = textWidth * scale + backgroundView.paddingLeft + backgroundView.paddingRight

                textColor = colorEvaluator.evaluate(interpolator.getInterpolation(positionOffset), unselectedColor, selectedColor) as Int
                textTranslationY += -(textOffsetRange * positionOffset)
                countTextTranslationY = -(badgeOffset * positionOffset)
            }

            textView.scaleX = scale
            textView.scaleY = scale
            textView.translationY = textTranslationY
            textView.setTextColor(textColor)
            countTextView.translationY = countTextTranslationY

            // Only the background is resized. Scaling the TextView does not change its laid-out
            // width, so the background supplies the extra room.
            ViewUtils2.setViewWidth(childViewWidth.toInt(), backgroundView)
        }

        if (selectViewToScroll != null) {
            val nextSelectedViewLayoutParams = selectViewToScroll.layoutParams as ViewGroup.MarginLayoutParams
            // Uses the margin-box width from the last layout, which may lag the background width
            // that was just set above.
            val layoutWidth = nextSelectedViewLayoutParams.marginStart + nextSelectedViewLayoutParams.marginEnd + selectViewToScroll.width

            // update scroll x
            val fractionalScrollOffset = layoutWidth * positionOffset

            var scrollOffset = fractionalScrollOffset.toInt()

            // Mid-scroll, the shift runs between the two tabs' centres instead. For widths 100 and
            // 80 with 8px margins at offset 0.5, this gives round(0.5 * ((8 + 50) + (8 + 40))) =
            // 53.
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
            // The margin box starts at child.left minus marginStart. Adding half of layoutWidth
            // and subtracting half of this view's width places that box's centre mid-viewport,
            // shifted by both paddings.
            scrollOffset += child.left + child.paddingStart - nextSelectedViewLayoutParams.marginStart

            scrollTo(scrollOffset, 0)
        }
    }

    override fun getTitle(item: AiIndexCategoryBean): String {
        return item.title
    }

    /**
     * This and the next override move the padded region's left and right edges 10dp outward. The
     * framework uses these offsets only because isPaddingOffsetRequired returns true.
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

    companion object
}
