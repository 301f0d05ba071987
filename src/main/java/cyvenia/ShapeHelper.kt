/*
 * Gives a View a rounded-rectangle clip and builds its background from stored fill, stroke and
 * ripple settings. The constructor installs an outline provider that clips the view to a rounded
 * rect whose radius is capped at half the view height, and it records that capped value for later
 * radius math. The setters only store values. createBackground reads them once to assemble the
 * drawable, so they must be called before it. Afterwards, updateCornerRadius is the path that
 * refreshes both the clip and the stroke layer kept from the last createBackground.
 */
package cyvenia

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.CallSuper
import kotlin.math.max

/**
 * Helper for 形状 and clipping.
 * Clips to rounded rect; computes stroke-inset effective radius for background.
 */
open class ShapeHelper(private val view: View) {

    /**
     * Zero-valued state lists mean a transparent fill and no ripple until a setter replaces them.
     */
    private var fillColor: ColorStateList = ColorStateList.valueOf(0)
    private var baseDrawable: Drawable? = null
    private var rippleColor: ColorStateList = ColorStateList.valueOf(0)
    private var cornerRadius: Float = 0f
    private var strokeColor: ColorStateList? = null
    private var strokeWidth: Float = 0f
    /**
     * Corner radius capped at half the view height. It is written by the outline provider and by
     * updateCornerRadius, and both do so only once the view has a height.
     */
    private var clampedRadius: Float = 0f
    /**
     * Stroke layer from the last createBackground, kept so updateCornerRadius can adjust its
     * corners in place.
     */
    private var strokeDrawable: GradientDrawable? = null
    private var rippleMask: Drawable? = null

    @CallSuper
    open fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // No-op in base; subclass can override to update radius.
    }

    /**
     * Example: cornerRadius 40 on a 48 px tall view gives clampedRadius 24, and a 4 px stroke then
     * yields 24 - 2 = 22 plus the epsilon. Before any clamping has happened, the unclamped radius
     * is used.
     */
    fun computeEffectiveRadius(): Float {
        if (cornerRadius <= 0f) return 0f
        val r = if (clampedRadius > 0f) clampedRadius else cornerRadius
        // Adjust radius to account for stroke inset: outer radius minus half stroke width
        val effectiveR = max(r - strokeWidth / 2f, 0f)
        // The epsilon keeps the result above zero whenever a positive radius is set, even when the
        // stroke is wider than the corner.
        return effectiveR + 0.00001f
    }

    fun setFillColor(colorStateList: ColorStateList) { fillColor = colorStateList }
    fun setBaseDrawable(drawable: Drawable?) { baseDrawable = drawable }
    fun setRippleColor(colorStateList: ColorStateList) { rippleColor = colorStateList }
    fun setCornerRadius(radius: Float) { cornerRadius = radius }
    fun setStrokeColor(colorStateList: ColorStateList?) { strokeColor = colorStateList }
    fun setStrokeWidth(width: Float) { strokeWidth = width }

    init {
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // A zero-sized view leaves the outline untouched and clampedRadius unchanged.
                if (view.width > 0 && view.height > 0) {
                    // Compute clamped radius based on view height
                    clampedRadius = if (cornerRadius > view.height / 2f) {
                        view.height / 2f
                    } else {
                        cornerRadius
                    }
                    outline.setRoundRect(0, 0, view.width, view.height, clampedRadius)
                }
            }
        }
    }

    fun updateCornerRadius(newRadius: Float) {
        // An equal value returns early, so no outline invalidation or stroke update happens.
        if (newRadius == cornerRadius) return
        cornerRadius = newRadius

        // Compute clamped radius based on view height; keep the previous value while unmeasured
        val h = view.height
        if (h > 0) {
            clampedRadius = if (cornerRadius > h / 2f) h / 2f else cornerRadius
        }

        // Refresh clipping
        view.invalidateOutline()

        // Refresh stroke corner radius to keep visual consistent
        strokeDrawable?.cornerRadius = computeEffectiveRadius()
    }

    /**
     * Creates the final background drawable and stores internal references (strokeDrawable, rippleMask).
     */
    fun createBackground(): Drawable {
        val fillDrawable = baseDrawable ?: GradientDrawable().apply {
            setColor(fillColor)
        }

        val stroke = strokeColor
        // There is no stroke layer when the color is null or the width is not positive. The width
        // is truncated to whole pixels, so 2.7 becomes 2.
        val strokeDrawable = if (stroke == null || strokeWidth <= 0f) {
            null
        } else {
            GradientDrawable().apply {
                setCornerRadius(computeEffectiveRadius())
                setColor(Color.TRANSPARENT)
                setStroke(strokeWidth.toInt(), stroke)
            }
        }

        this.strokeDrawable = strokeDrawable

        val finalDrawable: Drawable
        // The ripple is used only when the pressed-state color is not transparent, so an
        // all-transparent ripple list leaves just the fill and the stroke.
        if (rippleColor.getColorForState(intArrayOf(android.R.attr.state_pressed), Color.TRANSPARENT) != Color.TRANSPARENT) {
            val mask = ColorDrawable(Color.WHITE)
            rippleMask = mask
            val rippleDrawable = RippleDrawable(rippleColor, fillDrawable, mask)

            finalDrawable = if (strokeDrawable != null) {
                // The stroke is layered above the ripple, so it draws over both the fill and the
                // press feedback.
                LayerDrawable(arrayOf(rippleDrawable, strokeDrawable))
            } else {
                rippleDrawable
            }
        } else {
            rippleMask = null
            finalDrawable = if (strokeDrawable != null) {
                LayerDrawable(arrayOf(fillDrawable, strokeDrawable))
            } else {
                fillDrawable
            }
        }

        return finalDrawable
    }

    /**
     * Returns the stored corner radius value.
     */
    fun getCornerRadius(): Float {
        return cornerRadius
    }

    companion object {
    }
}
