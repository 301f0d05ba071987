/*
 * Rounds a view by clipping it to a round-rect outline and building its background from a supplied
 * drawable or fill color, with an optional ripple and stroke layer. The outline provider and
 * updateRadius cap radius at half the view height into outlineRadius, which computeCornerRadius
 * reads. createBackground keeps the stroke layer so updateRadius can reshape it.
 */
package unnamed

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
import kotlin.math.max

open class RoundCornerBackground(
    val view: View,
) {

    var background: Drawable? = null
    var radius = 0f
    var strokeColor: ColorStateList? = null
    var strokeWidth: Float = 0f
    var outlineRadius: Float = 0f
    var borderDrawable: GradientDrawable? = null

    var fillColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)
    var rippleColor: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)

    init {
        view.clipToOutline = true
        view.outlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                if (view.width > 0 && view.height > 0) {
                    // Large radii become a pill: height 40 with radius 30 gives 20.
                    outlineRadius =
                        if (radius > view.height / 2f) view.height / 2f else radius
                    outline.setRoundRect(
                        0, 0,
                        view.width,
                        view.height,
                        outlineRadius
                    )
                }
            }
        }
    }

    fun createBackground(): Drawable {
        val bg = background ?: GradientDrawable().apply {
            setColor(fillColor)
        }
        // The stroke is a transparent-filled layer drawn over the background, added only when a
        // color and a positive width are both set.
        val borderDrawable = if (strokeColor != null && strokeWidth > 0f) {
            GradientDrawable().apply {
                cornerRadius = computeCornerRadius()
                setColor(Color.TRANSPARENT)
                setStroke(strokeWidth.toInt(), strokeColor)
            }
        } else {
            null
        }
        this.borderDrawable = borderDrawable
        // A ripple wraps the background only when its pressed color is not transparent; the
        // outline clip rounds its rectangular mask.
        val fgDrawable = if (rippleColor.getColorForState(
                intArrayOf(android.R.attr.state_pressed),
                Color.TRANSPARENT
            ) != Color.TRANSPARENT
        ) {
            val maskDrawable = ColorDrawable(Color.WHITE)
            RippleDrawable(rippleColor, bg, maskDrawable)
        } else bg
        return if (borderDrawable != null) {
            LayerDrawable(arrayOf(fgDrawable, borderDrawable))
        } else {
            fgDrawable
        }
    }

    fun computeCornerRadius(): Float {
        return if (radius <= 0) {
            0f
        } else {
            val baseCornerRadius = if (outlineRadius > 0) outlineRadius else radius
            // Half the stroke is subtracted (outline 20, stroke 4 gives 18); the small constant
            // keeps the result above zero.
            max(baseCornerRadius - strokeWidth / 2f, 0f) + 0.00001f
        }
    }

    fun updateRadius(radius: Float) {
        if (radius != this.radius) {
            this.radius = radius
            // With zero height, outlineRadius keeps its old value until getOutline runs after
            // layout.
            if (view.height > 0) {
                outlineRadius =
                    if (this.radius > view.height / 2f) view.height / 2f else this.radius
            }
            view.invalidateOutline()
            // Only the stored stroke layer is resized; a fill built by createBackground has no
            // radius set.
            borderDrawable?.cornerRadius = computeCornerRadius()
        }
    }

    companion object {

    }
}
