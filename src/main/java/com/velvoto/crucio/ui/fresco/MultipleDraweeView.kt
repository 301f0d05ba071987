/*
 * Lays out a single row of rounded image thumbnails, as many as fit the measured width, with a
 * "+N" label over the last visible slot for the items that did not fit. setItems stores the urls
 * and click handler and sets pendingBind, and onMeasure sizes the row from the item count.
 * onLayout then adds or removes SimpleDraweeView children to match the fitting count and places
 * them by child index. While pendingBind is set, onLayout also loads each url and wires each
 * click. Thumbnails sit at the front of the child list and the single label TextView at its end,
 * so a thumbnail's child index is also its item index.
 */
package com.velvoto.crucio.ui.fresco

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat

import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.theme.R

import kotlin.math.min

import unnamed.ClickDispatcher4
import unnamed.DimenUtils

class MultipleDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : ViewGroup(context, attrs, defStyleAttr) {
    private val items = mutableListOf<String>()
    /**
     * These are read once from the md_item_* attributes in init. itemSize is both the square
     * thumbnail side and the whole row's height.
     */
    private val itemSize: Int
    private val itemSpace: Int
    private val itemRadius: Float
    private val textSize: Int
    /**
     * Set when the items or the thumbnail count change. onLayout loads urls and click handlers
     * only while this is true, then clears it.
     */
    private var pendingBind = false
    private var clickHandler: ((Int, String?) -> Unit)? = null

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        val defaultTextSize = DimenUtils.spToPx(16)
        val typedArray = context.obtainStyledAttributes(attrs, com.velvoto.crucio.R.styleable.MultipleDraweeView, defStyleAttr, DEFAULT_VALUE)
        itemSize = typedArray.getDimensionPixelSize(com.velvoto.crucio.R.styleable.MultipleDraweeView_md_item_size, 0)
        itemSpace = typedArray.getDimensionPixelSize(com.velvoto.crucio.R.styleable.MultipleDraweeView_md_item_space, 0)
        itemRadius = typedArray.getDimension(com.velvoto.crucio.R.styleable.MultipleDraweeView_md_item_radius, 0f)
        // The label text size falls back to 16sp when its attribute is absent. The other
        // attributes default to 0, and an itemSize of 0 makes onMeasure report an empty view.
        textSize = typedArray.getDimensionPixelSize(com.velvoto.crucio.R.styleable.MultipleDraweeView_md_item_text_size, defaultTextSize)
        typedArray.recycle()

        // The layout preview gets nine blank items so the thumbnails and the "+N" label appear.
        // onLayout still skips url loading in edit mode.
        if (isInEditMode) {
            for (i in 0..8) {
                items.add("")
            }
            pendingBind = true
        }
    }

    /**
     * Null or empty input leaves the row empty. This call only marks the data stale; the
     * requestLayout below leads to the onLayout that rebinds the children.
     */
    @Synchronized
    fun setItems(items: List<String>?, clickHandler: (Int, String?) -> Unit) {
        this.items.clear()
        if (!items.isNullOrEmpty()) {
            this.items.addAll(items)
        }
        this.clickHandler = clickHandler
        pendingBind = true

        // Attached thumbnails are blanked at once so the old images do not stay visible until the
        // relayout rebinds them.
        if (ViewCompat.isAttachedToWindow(this)) {
            // 清空已有的图片
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is SimpleDraweeView) {
                    childView.setImageURI(Uri.EMPTY, context)
                }
            }
        }

        requestLayout()
    }

    /** [setItems] with a (views, position) handler, as the image viewer takes it: the image views and the tapped index. */
    fun bindImages(items: List<String>?, listener: ((List<android.view.View>, Int) -> Any?)?) {
        onChildClick = listener
        setItems(items) { i, _ -> ClickDispatcher4(this, i, 2).onClick(this) }
    }

    /** The (image views, position) handler of [bindImages]; a child tap reaches it through ClickDispatcher4. */
    var onChildClick: ((List<android.view.View>, Int) -> Any?)? = null

    /**
     * Only MarginLayoutParams are accepted. Plain LayoutParams passed to addViewInLayout fail this
     * check and are wrapped by the generateLayoutParams(p) overload.
     */
    override fun checkLayoutParams(p: LayoutParams): Boolean {
        return p is MarginLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = measuredWidth
        val height = measuredHeight
        // A hidden or zero-sized view does no binding, and pendingBind stays set for a later
        // layout.
        if (visibility != VISIBLE || width == 0 || height == 0) {
            return
        }

        val itemSize = items.size
        // 一行能放下的图片数量
        var maxCount = 0
        // This finds how many thumbnails fit. With width 300, itemSize 90 and itemSpace 10, the
        // widths needed are 90, 190 and 290, then 390 breaks the loop, so maxCount is 3; with 5
        // items outCount is 2 and the label reads "+2".
        for (i in 1..itemSize) {
            if ((i - 1) * itemSpace + i * this.itemSize > width) {
                break
            }
            maxCount++
        }
        val outCount = itemSize - maxCount

        // Children are reconciled only on a size change or a pending rebind, so an ordinary
        // relayout leaves them untouched.
        if (changed || pendingBind) {
            var simpleDraweeViewCount = 0
            var textViewCount = 0

            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is SimpleDraweeView) {
                    simpleDraweeViewCount++
                }

                if (childView is TextView) {
                    textViewCount++
                }
            }

            // A different thumbnail count means new or shifted children need their urls and click
            // handlers set again.
            if (maxCount != simpleDraweeViewCount) {
                pendingBind = true
            }
            val measureSpec = MeasureSpec.makeMeasureSpec(this.itemSize, MeasureSpec.EXACTLY)
            if (maxCount > simpleDraweeViewCount) {
                // 添加缺失的SimpleDraweeView
                for (i in simpleDraweeViewCount until maxCount) {
                    val simpleDraweeView = SimpleDraweeView(context)
                    simpleDraweeView.hierarchy.setRoundingParams(RoundingParams().apply {
                        setCornersRadius(itemRadius)
                        setBorder(ContextCompat.getColor(simpleDraweeView.context, R.color.fade_black_10_daynight), 1f)
                    })
                    simpleDraweeView.hierarchy.setPlaceholderImage(ColorDrawable(ContextCompat.getColor(simpleDraweeView.context, R.color.fade_black_10_daynight)))
                    // The view is inserted at index 0 so thumbnails stay ahead of the label. It is
                    // measured here because it is added during layout, after the normal measure
                    // pass.
                    addViewInLayout(simpleDraweeView, 0, LayoutParams(this.itemSize, this.itemSize))
                    simpleDraweeView.measure(measureSpec, measureSpec)
                }
            } else if (maxCount < simpleDraweeViewCount) {
                // 移除多余的SimpleDraweeView
                removeViewsInLayout(0, simpleDraweeViewCount - maxCount)
            }

            // The label is created only once and then kept. When nothing overflows, it is laid out
            // at zero size below instead of being removed.
            if (textViewCount == 0 && outCount > 0) {
                val textView = AppCompatTextView(context)
                TextViewCompat.setTextAppearance(textView, R.style.theme_text_appearance_bold)
                textView.setTextColor(Color.WHITE)
                textView.gravity = Gravity.CENTER
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                textView.background = GradientDrawable().apply {
                    setColor(ContextCompat.getColor(textView.context, li.etc.skycommons.R.color.fade_black_40))
                    cornerRadius = itemRadius
                }
                addViewInLayout(textView, -1, LayoutParams(this.itemSize, this.itemSize))
                textView.measure(measureSpec, measureSpec)
            }

            val childCount = childCount
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is SimpleDraweeView) {
                    // The left edge follows the child index. With itemSize 90 and itemSpace 10,
                    // child 2 starts at 200.
                    val left = i * (this.itemSize + this.itemSpace)
                    val right = this.itemSize + left
                    val bottom = this.itemSize
                    childView.layout(left, 0, right, bottom)
                }

                if (childView is TextView) {
                    if (outCount > 0) {
                        // The label covers the last visible thumbnail's slot. For maxCount 3 with
                        // the sizes above, that slot starts at left 200.
                        val left = (maxCount - 1) * (this.itemSize + this.itemSpace)
                        val right = this.itemSize + left
                        val bottom = this.itemSize
                        childView.layout(left, 0, right, bottom)
                    } else {
                        childView.layout(0, 0, 0, 0)
                    }
                }
            }
        }

        if (pendingBind) {
            pendingBind = false
            for (i in 0 until childCount) {
                val childView = getChildAt(i)

                if (childView is SimpleDraweeView && !isInEditMode) {
                    // The child index doubles as the item index, so thumbnail i shows items[i].
                    // The click looks up the list at tap time, so it sees the contents as they are
                    // when tapped.
                    val key = items.getOrNull(i)
                    childView.setImageURI(key, context)
                    childView.setOnClickListener { clickHandler?.invoke(i, items.getOrNull(i)) }
                }

                if (childView is TextView && outCount > 0) {
                    childView.text = "+$outCount"
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = items.size
        val minWidth: Int = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var width = minWidth
        // A wrap-content width is the full row: 5 items of 90 with 10px gaps need 490. AT_MOST
        // clamps that to the available width, such as 300, while UNSPECIFIED takes all 490 and
        // EXACTLY keeps the given width.
        if (widthSpecMode == MeasureSpec.AT_MOST || widthSpecMode == MeasureSpec.UNSPECIFIED) {
            val count = when {
                size > 0 -> (size - 1) * itemSpace + size * itemSize
                else -> 0
            }
            width = if (widthSpecMode == MeasureSpec.UNSPECIFIED) count else min(count, minWidth)
        }

        // The height is always one itemSize. No items, zero width or zero itemSize collapses the
        // view to 0×0, which makes onLayout return early.
        if (width == 0 || size == 0 || itemSize == 0) {
            setMeasuredDimension(0, 0)
        } else {
            setMeasuredDimension(width, itemSize)
        }
    }

    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p)
    }
}
