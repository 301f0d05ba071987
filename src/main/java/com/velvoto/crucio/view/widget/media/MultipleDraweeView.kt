/*
 * Lays out a single row of square image slots, each loading one URL through Fresco, and when not
 * all URLs fit the width, covers the last visible slot with a "+N" count. bindImages stores the
 * URLs and listener, sets needsBind and requests a layout. onMeasure sizes the row from the URL
 * count. onLayout then adds or removes image children to match the slots that fit, positions them,
 * and binds URLs and click handlers once per pending bind. The urls list, needsBind and the child
 * order are shared across these calls.
 */
package com.velvoto.crucio.view.widget.media

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.forEach
import androidx.core.view.forEachIndexed
import androidx.core.widget.TextViewCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import density.DensityUtils

class MultipleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds the addresses in display order; the image child at index i is bound to urls[i].
     */
    private val urls = mutableListOf<String>()
    private var clickListener: ((List<View>, position: Int) -> Unit)? = null
    private val itemSize: Int
    private val itemSpacing: Int
    private val cornerRadius: Float
    private var textSize: Int = DensityUtils.dpToPx(16)
    /**
     * Set by bindImages, by edit mode and by a change in slot count; onLayout clears it and then
     * binds.
     */
    private var needsBind = false
    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleDraweeView, defStyleAttr, 0)
        itemSize = typeArray.getDimensionPixelSize(R.styleable.MultipleDraweeView_itemSize, 0)
        itemSpacing = typeArray.getDimensionPixelSize(R.styleable.MultipleDraweeView_itemSpacing, 0)
        cornerRadius = typeArray.getDimension(R.styleable.MultipleDraweeView_cornerRadius, 0f)
        textSize = typeArray.getDimensionPixelSize(R.styleable.MultipleDraweeView_itemTextSize, textSize)
        typeArray.recycle()

        // Nine empty entries give the layout preview its slots; bindChildren skips loading in edit
        // mode, so the preview shows placeholders.
        if (isInEditMode) {
            urls += (0..8).map { "" }
            needsBind = true
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return createDefaultLayoutParams()
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return createLayoutParams(attrs)
    }

    override fun generateLayoutParams(lp: LayoutParams): LayoutParams {
        return toMarginLayoutParams(lp)
    }

    fun createLayoutParams(attrs: AttributeSet): MarginLayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    protected fun createDefaultLayoutParams(): MarginLayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    protected fun toMarginLayoutParams(lp: LayoutParams): MarginLayoutParams {
        return MarginLayoutParams(lp)
    }

    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    @Synchronized
    fun bindImages(list: List<String>?, listener: ((List<View>, position: Int) -> Unit)?) {
        // A null or empty list leaves urls empty, which makes onMeasure report 0x0.
        urls.clear()
        if (!list.isNullOrEmpty()) {
            urls.addAll(list)
        }
        clickListener = listener
        needsBind = true

        // Attached images are reset to Uri.EMPTY so old pictures are not shown while the next
        // layout rebinds.
        if (ViewCompat.isAttachedToWindow(this)) {
            forEach {
                if (it is SimpleDraweeView) {
                    it.setImageURI(Uri.EMPTY, context)
                }
            }
        }
        requestLayout()
    }

    private fun createImageView(): SimpleDraweeView {
        return SimpleDraweeView(context).apply {
            // Corners use cornerRadius, with a 1px border in the same color as the placeholder.
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius).apply { setBorder(ContextCompat.getColor(context, R.color.fade_black_10_daynight), 1f) })
            hierarchy.setPlaceholderImage(ColorDrawable(ContextCompat.getColor(context, R.color.fade_black_10_daynight)))
        }
    }

    private fun createCountView(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            TextViewCompat.setTextAppearance(this, R.style.v5_text_appearance_bold)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            background = GradientDrawable().apply {
                setColor(ContextCompat.getColor(context, R.color.fade_black_40))
                setCornerRadius(cornerRadius)
            }
        }
    }

    /**
     * Height is always itemSize. With EXACTLY the given width is kept, with UNSPECIFIED the
     * content width is used, and with AT_MOST the content width is used only if it fits. Example:
     * 5 URLs, itemSize 100, spacing 10 give 540; under AT_MOST 400 the width stays 400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val heightSize = itemSize
        val mode = MeasureSpec.getMode(widthMeasureSpec)
        val urlsSize = urls.size

        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            val realSize = if (urlsSize > 0) {
                urlsSize * itemSize + (urlsSize - 1) * itemSpacing
            } else {
                0
            }

            if (realSize <= widthSize || mode == MeasureSpec.UNSPECIFIED) {
                widthSize = realSize
            }
        }

        if (widthSize == 0 || urlsSize == 0) {
            setMeasuredDimension(0, 0)
        } else if (itemSize != 0) {
            setMeasuredDimension(widthSize, heightSize)
        } else {
            setMeasuredDimension(0, 0)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var viewMeasuredWidth = measuredWidth
        var viewMeasuredHeight = measuredHeight
        if (visibility != VISIBLE || viewMeasuredWidth == 0 || viewMeasuredHeight == 0) {
            return
        }

        val urlsSize = urls.size
        // Continuing the example, width 400 fits 3 slots (320, while 4 would need 430), so
        // extraSize is 2.
        val showSize = countVisibleItems(urlsSize, viewMeasuredWidth)
        val extraSize = urlsSize - showSize

        // Children are rebuilt only when bounds change or a bind is pending.
        if (changed || needsBind) {
            var childSize = 0
            var textCount = 0
            forEach {
                if (it is SimpleDraweeView) {
                    childSize++
                }
                if (it is TextView) {
                    textCount++
                }
            }
            val itemSp = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY)
            // A different slot count forces a rebind so new slots receive their URLs.
            if (showSize != childSize) {
                needsBind = true
            }
            if (showSize > childSize) {
                for (i in childSize until showSize) {
                    val childView = createImageView()
                    // New images go in at index 0 so they stay ahead of the count view, which is
                    // appended last; the InLayout variants add children without requesting another
                    // layout pass.
                    addViewInLayout(childView, 0, LayoutParams(itemSize, itemSize))
                    childView.measure(itemSp, itemSp)
                }
            } else if (showSize < childSize) {
                // Removes from the front, where the images are, so the count view at the end
                // survives.
                removeViewsInLayout(0, childSize - showSize)
            }

            // The count view is created at most once and kept; when extraSize later drops to 0, it
            // is laid out at zero size instead of being removed.
            if (textCount == 0 && extraSize > 0) {
                val textView = createCountView()
                addViewInLayout(textView, -1, LayoutParams(itemSize, itemSize))
                textView.measure(itemSp, itemSp)
            }

            forEachIndexed { index, view ->
                if (view is SimpleDraweeView) {
                    // Because images precede the count view, the child index equals the slot
                    // index; index 2 starts at 220 in the example.
                    val startPos = index * (itemSize + itemSpacing)
                    view.layout(startPos, 0, startPos + itemSize, itemSize)
                }
                if (view is TextView) {
                    // The count view covers the last visible image
                    if (extraSize > 0) {
                        // With 3 visible slots, this starts at 2 * 110 = 220, on top of the third
                        // image; being the later child, it draws above it.
                        val startPos = (showSize - 1)
                        val tempPos = startPos * (itemSize + itemSpacing)
                        view.layout(tempPos, 0, tempPos + itemSize, itemSize)
                    } else {
                        view.layout(0, 0, 0, 0)
                    }
                }
            }
        }

        // The flag is cleared before binding so a bind runs once per bindImages call or slot count
        // change.
        if (needsBind) {
            needsBind = false
            bindChildren(extraSize)
        }
    }

    private fun bindChildren(extraSize: Int) {
        forEachIndexed { index, view ->
            if (view is SimpleDraweeView && !isInEditMode) {
                view.setImageURI(urls.getOrNull(index), context)
                // Each slot's listener captures its own index, which becomes the reported
                // position.
                view.setOnClickListener { onItemClick(index) }
            }
            if (view is TextView && extraSize > 0) {
                // Shows the hidden count, for example "+2".
                view.text = "+$extraSize"
            }
        }
    }

    private fun onItemClick(position: Int) {
        // The listener receives only the image children, in slot order, with the count view
        // excluded.
        clickListener?.invoke(children.filter { it is SimpleDraweeView }.toList(), position)
    }

    /**
     * Returns the largest i for which i * itemSize + (i - 1) * itemSpacing still fits in width. A
     * count of 0 gives an empty range and returns 0.
     */
    private fun countVisibleItems(count: Int, width: Int): Int {
        var result = 0
        for (i in 1..count) {
            if (itemSize * i + (i - 1) * itemSpacing > width) {
                break
            }
            result++
        }

        return result
    }
}
