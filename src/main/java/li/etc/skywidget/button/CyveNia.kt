/*
 * Draws a text view with optional start and end icons, whose state lives in a
 * CompoundDrawablesHelper. The constructor reads the styled attributes into the helper, sets the
 * gravity and applies the icons once. refreshIcons re-resolves the icons and tints from their
 * stored resource ids. When either icon uses gravity mode 2, onMeasure computes horizontal offsets
 * so that the icons and the ellipsized text sit centred as one group. Every public setter goes
 * through the helper's update methods.
 */
package li.etc.skywidget.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import unnamed.CompoundDrawablesHelper

open class CyveNia @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * The helper holds every icon setting. Each path here writes to its fields and then calls
     * applyDrawables to show the result.
     */
    private val iconHelper = CompoundDrawablesHelper(this)

    init {
        // The defaults are: centring on, font padding as the view already has it, icons shown, no
        // icons or tints, size 0 and gravity mode 1.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CyveNia, 0, 0)
        iconHelper.enabled = array.getBoolean(
            R.styleable.CyveNia_btn_auto_text_center,
            true
        )
        iconHelper.useFontOffset = array.getBoolean(
            R.styleable.CyveNia_btn_include_font_padding,
            iconHelper.textView.includeFontPadding
        )
        iconHelper.updateSuspended = array.getBoolean(
            R.styleable.CyveNia_btn_disable_icon, false
        )
        iconHelper.startResId = array.getResourceId(
            R.styleable.CyveNia_btn_icon1, 0
        )
        iconHelper.startDrawable = iconHelper.resolveDrawable(iconHelper.startResId)
        iconHelper.startTintResId = array.getResourceId(
            R.styleable.CyveNia_btn_icon1_tint, 0
        )
        // Each tint is kept both as a resource id, so refreshIcons can look it up again, and as
        // the list resolved now.
        iconHelper.startTint = array.getColorStateList(R.styleable.CyveNia_btn_icon1_tint)
        iconHelper.startWidth = array.getDimensionPixelSize(
            R.styleable.CyveNia_btn_icon1_width, 0
        )
        iconHelper.startHeight = array.getDimensionPixelSize(
            R.styleable.CyveNia_btn_icon1_height, 0
        )
        iconHelper.startMode = array.getInt(
            R.styleable.CyveNia_btn_icon1_gravity,
            1
        )
        iconHelper.endResId = array.getResourceId(
            R.styleable.CyveNia_btn_icon2, 0
        )
        iconHelper.endDrawable = iconHelper.resolveDrawable(iconHelper.endResId)
        iconHelper.endTintResId = array.getResourceId(
            R.styleable.CyveNia_btn_icon2_tint, 0
        )
        iconHelper.endTint = array.getColorStateList(R.styleable.CyveNia_btn_icon2_tint)
        iconHelper.endWidth = array.getDimensionPixelSize(
            R.styleable.CyveNia_btn_icon2_width, 0
        )
        iconHelper.endHeight = array.getDimensionPixelSize(
            R.styleable.CyveNia_btn_icon2_height, 0
        )
        iconHelper.endMode = array.getInt(
            R.styleable.CyveNia_btn_icon2_gravity, 1
        )
        // The recycle must come after the last read from the array.
        array.recycle()
        includeFontPadding = iconHelper.useFontOffset
        // With btn_auto_text_center off, the text is only centred vertically and starts at the
        // left edge.
        gravity = if (iconHelper.enabled) {
            Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER_VERTICAL
        }
        //setup init value.
        iconHelper.applyDrawables()
    }

    /**
     * Icons and tints are looked up again from their stored resource ids, so a theme change can
     * pick up new resources. Any lookup that yields null leaves the previous drawable or tint in
     * place. Nothing is done while btn_disable_icon is set.
     */
    open fun refreshIcons() {
        val helper = iconHelper
        if (helper.updateSuspended) {
            return
        }
        val view = helper.textView
        val startDrawable = helper.resolveDrawable(helper.startResId) ?: helper.startDrawable
        if (startDrawable != null) {
            helper.startDrawable = startDrawable
        }
        // A tint id of 0 means no tint attribute was given, so the existing tint is kept.
        var startTint = if (helper.startTintResId != 0) {
            ContextCompat.getColorStateList(view.context, helper.startTintResId)
        } else null
        if (startTint != null) {
            helper.startTint = startTint
        }
        val endDrawable = helper.resolveDrawable(helper.endResId)
        if (endDrawable != null) {
            helper.endDrawable = endDrawable
        }
        var endTint = if (helper.endTintResId != 0) {
            ContextCompat.getColorStateList(view.context, helper.endTintResId)
        } else null
        if (endTint != null) {
            helper.endTint = endTint
        }
        helper.applyDrawables()
    }

    /**
     * Refreshes the view's style after a theme change; here that is the icons. Subclasses add
     * their own colors after calling super.
     */
    open fun refreshStyle() {
        refreshIcons()
    }

    /**
     * The offsets are computed only after super has set measuredWidth, because the free space is
     * derived from it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val helper = iconHelper
        val view = helper.textView
        // offsets are only computed when one of the icons uses gravity 2
        if (!helper.enabled || helper.updateSuspended || (
                    helper.startMode != 2 &&
                            helper.endMode != 2)) {
            return
        }
        val textRealWidth = view.text
        val padding = view.compoundDrawablePadding
        val startDrawable = helper.startDrawable
        var startDrawableW = 0
        if (startDrawable != null) {
            // An explicit width wins over the intrinsic one, and the drawable padding is added
            // either way. For example, width 0, intrinsic width 24 and padding 8 give 32.
            startDrawableW = helper.startWidth
            if (startDrawableW > 0) {
                startDrawableW += padding
            } else {
                startDrawableW = padding + startDrawable.intrinsicWidth
            }
        }
        val endDrawable = helper.endDrawable
        var endDrawableW = 0
        if (endDrawable != null) {
            endDrawableW = helper.endWidth
            if (endDrawableW > 0) {
                endDrawableW += padding
            } else {
                endDrawableW = padding + endDrawable.intrinsicWidth
            }
        }
        // The text is ellipsized to the width left after padding and icons, then measured; adding
        // 0.5 rounds it before toInt truncates.
        val textWidth = Layout.getDesiredWidth(
            TextUtils.ellipsize(
                textRealWidth, view.paint,
                (view.measuredWidth - view.paddingLeft - view.paddingRight - startDrawableW - endDrawableW).toFloat(),
                TextUtils.TruncateAt.END
            ),
            view.paint
        ) + 0.5f
        //Width-TextWidth-PaddingLeft-PaddingRight-StartDrawableW-EndDrawableW
        val leftW =
            view.measuredWidth - textWidth.toInt() - view.paddingLeft - view.paddingRight - startDrawableW - endDrawableW
        // Worked example: measuredWidth 300, paddings 16 each, start icon 32 and no end icon, text
        // 100.4 + 0.5 gives 100. leftW is then 300 - 100 - 32 - 32 = 136, so startOffsetX is 68
        // and endOffsetX is 0.
        val startOffsetX = if (startDrawableW > 0) {
            leftW / 2
        } else {
            0
        }
        // With both icons, the end icon moves by the opposite of the start offset. With only an
        // end icon, it moves left by half the free space.
        val endOffsetX = if (startDrawableW > 0 && endDrawableW > 0) {
            -startOffsetX
        } else if (startDrawableW > 0) {
            0
        } else if (endDrawableW > 0) {
            -leftW / 2
        } else {
            0
        }
        //draw start & end offset to center.
        if (startOffsetX != helper.startOffsetX || endOffsetX != helper.endOffsetX) {
            helper.startOffsetX = startOffsetX
            helper.endOffsetX = endOffsetX
            helper.applyDrawables()
        }
    }

    /**
     * Size 0 keeps the intrinsic size and the tint is null; this setter and the three below differ
     * only in the slot and the source.
     */
    fun setIcon1(drawable: Drawable?) {
        iconHelper.updateStartDrawable(drawable, 0, 0, null)
    }

    /**
     * The resource is resolved right away and the drawable is passed on.
     */
    fun setIcon2(@DrawableRes resId: Int) {
        iconHelper.updateEndDrawable(iconHelper.resolveDrawable(resId), 0, 0, null)
    }

    fun setIcon1(@DrawableRes resId: Int) {
        iconHelper.updateStartDrawable(iconHelper.resolveDrawable(resId), 0, 0, null)
    }

    fun setIcon2(drawable: Drawable?) {
        iconHelper.updateEndDrawable(drawable, 0, 0, null)
    }

    // Other names callers use for setIcon1 (the start icon) and setIcon2 (the end icon).
    fun setIcon(@DrawableRes resId: Int) = setIcon1(resId)

    /**
     * Like the other one-line aliases here, it passes straight through to setIcon1 or setIcon2.
     */
    fun setIcon(drawable: Drawable?) = setIcon1(drawable)

    fun setIconResource(@DrawableRes resId: Int) = setIcon1(resId)

    fun setStartIcon(@DrawableRes resId: Int) = setIcon1(resId)

    fun setDrawableEnd(drawable: Drawable?) = setIcon2(drawable)

    /** The start icon from a resource at [width] x [height], as [setIconDrawable] draws it. */
    fun setIcon(@DrawableRes resId: Int, width: Int, height: Int) =
        setIconDrawable(iconHelper.resolveDrawable(resId), width, height)

    /**
     * Sets the start icon drawn at [width] x [height] (0 keeps the intrinsic size) and tinted with
     * [tint]; null removes it.
     */
    fun setIconDrawable(drawable: Drawable?, width: Int = 0, height: Int = 0, tint: ColorStateList? = null) {
        // The drawable is passed to the start slot along with its size and tint, the same way
        // setIcon1 passes it with zeros and null.
        iconHelper.updateStartDrawable(drawable, width, height, tint)
    }

    /**
     * Sets the end icon from a resource, drawn at [iconWidth] x [iconHeight] (0 keeps the
     * intrinsic size) and tinted with [tint].
     */
    fun setDrawableEndResource(
        @DrawableRes icon: Int, iconWidth: Int = 0, iconHeight: Int = 0, tint: ColorStateList? = null
    ) {
        // The icon is resolved from its resource here and then set in the end slot with the given
        // size and tint.
        iconHelper.updateEndDrawable(iconHelper.resolveDrawable(icon), iconWidth, iconHeight, tint)
    }
}
