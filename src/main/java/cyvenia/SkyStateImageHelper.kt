package cyvenia

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.util.StateSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import li.etc.skywidget.button.R
import unnamed.StateListBuilder

/**
 * StateButtonHelper for views without text: per-state background and stroke colours read from the
 * SkyStateImageView attributes, drawn through the ShapeHelper background.
 */
class SkyStateImageHelper(private val view: View) : ShapeHelper(view) {
    var roundEnabled: Boolean = false

    /** Attributes given as resource ids, resolved again by applyColors. */
    private val resourceIds = SparseIntArray()

    /** Attributes given as literal colours, reused unchanged. */
    private val colorValues = SparseIntArray()

    fun readAttributes(typedArray: TypedArray) {
        with(typedArray) {
            roundEnabled = getBoolean(R.styleable.SkyStateImageView_ss_round, false)
            setCornerRadius(getDimensionPixelSize(R.styleable.SkyStateImageView_ss_radius, 0).toFloat())
            setStrokeWidth(getDimensionPixelSize(R.styleable.SkyStateImageView_ss_stroke_width, 0).toFloat())
            for (index in COLOR_INDEXES) {
                val resId = getResourceId(index, 0)
                if (resId != 0) resourceIds.put(index, resId) else if (hasValue(index)) colorValues.put(index, getColor(index, 0))
            }
            getResourceId(R.styleable.SkyStateImageView_ss_background_drawable, 0).let {
                if (it != 0) resourceIds.put(R.styleable.SkyStateImageView_ss_background_drawable, it)
            }
        }
        applyColors()
    }

    /**
     * Rebuilds the colours from what readAttributes recorded, against the view's current context.
     * The view is not updated until applyToView runs.
     */
    fun applyColors() {
        setStrokeColors(
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color) ?: Color.TRANSPARENT,
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color_selected),
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color_checked),
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color_activated),
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color_pressed),
            resolveColor(R.styleable.SkyStateImageView_ss_stroke_color_disable),
        )
        // As in StateButtonHelper, the pressed background goes only into the ripple.
        val pressedColor = resolveColor(R.styleable.SkyStateImageView_ss_background_color_pressed) ?: Color.TRANSPARENT
        setBackgroundColors(
            resolveColor(R.styleable.SkyStateImageView_ss_background_color) ?: Color.TRANSPARENT,
            resolveColor(R.styleable.SkyStateImageView_ss_background_color_selected),
            resolveColor(R.styleable.SkyStateImageView_ss_background_color_checked),
            resolveColor(R.styleable.SkyStateImageView_ss_background_color_activated),
            null,
            resolveColor(R.styleable.SkyStateImageView_ss_background_color_disable),
        )
        setBaseDrawable(resolveDrawable(R.styleable.SkyStateImageView_ss_background_drawable))
        val rippleAlpha = ColorUtils.setAlphaComponent(pressedColor, (Color.alpha(pressedColor) * 2).coerceAtMost(255))
        setRippleColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING), intArrayOf(rippleAlpha, rippleAlpha)))
    }

    private fun resolveColor(index: Int): Int? {
        val resId = resourceIds.get(index, 0)
        if (resId != 0) return ContextCompat.getColor(view.context, resId)
        val value = colorValues.get(index, Int.MIN_VALUE)
        return if (value != Int.MIN_VALUE) value else null
    }

    private fun resolveDrawable(index: Int): Drawable? {
        val resId = resourceIds.get(index, 0)
        return if (resId != 0) ContextCompat.getDrawable(view.context, resId) else null
    }

    fun applyToView() {
        view.background = createBackground()
    }

    fun setBackgroundColors(
        @ColorInt normalColor: Int,
        @ColorInt selectColor: Int? = null,
        @ColorInt checkedColor: Int? = null,
        @ColorInt activatedColor: Int? = null,
        @ColorInt pressedColor: Int? = null,
        @ColorInt disableColor: Int? = null,
    ) {
        setFillColor(StateListBuilder.create(normalColor, selectColor, checkedColor, activatedColor, pressedColor, disableColor))
    }

    fun setStrokeColors(
        @ColorInt normalColor: Int,
        @ColorInt selectColor: Int? = null,
        @ColorInt checkedColor: Int? = null,
        @ColorInt activatedColor: Int? = null,
        @ColorInt pressedColor: Int? = null,
        @ColorInt disableColor: Int? = null,
    ) {
        setStrokeColor(StateListBuilder.create(normalColor, selectColor, checkedColor, activatedColor, pressedColor, disableColor))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // With ss_round the radius follows half the height on each layout that changes the bounds.
        if (changed && roundEnabled) updateCornerRadius((bottom - top) / 2f)
    }

    private companion object {
        val COLOR_INDEXES = intArrayOf(
            R.styleable.SkyStateImageView_ss_background_color,
            R.styleable.SkyStateImageView_ss_background_color_selected,
            R.styleable.SkyStateImageView_ss_background_color_checked,
            R.styleable.SkyStateImageView_ss_background_color_activated,
            R.styleable.SkyStateImageView_ss_background_color_pressed,
            R.styleable.SkyStateImageView_ss_background_color_disable,
            R.styleable.SkyStateImageView_ss_stroke_color,
            R.styleable.SkyStateImageView_ss_stroke_color_selected,
            R.styleable.SkyStateImageView_ss_stroke_color_checked,
            R.styleable.SkyStateImageView_ss_stroke_color_activated,
            R.styleable.SkyStateImageView_ss_stroke_color_pressed,
            R.styleable.SkyStateImageView_ss_stroke_color_disable,
        )
    }
}
