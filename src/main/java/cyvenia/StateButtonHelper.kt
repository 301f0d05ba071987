/*
 * Configures a TextView as a stateful button on top of ShapeHelper. It sets text, stroke and
 * background colors per selected, checked, activated, pressed and disabled state, adds optional
 * pill-shaped corners and builds a ripple for presses. readAttributes parses a TypedArray, builds
 * the state lists and records, per styleable index, either the color or drawable resource ID or
 * the literal color. applyStateColors later rebuilds the same lists from that record and looks
 * resource-backed values up again against the button's current context. applyToButton pushes the
 * text colors and a freshly created background to the button, and onLayout keeps the corners at
 * half the height when rounding is on.
 */
package cyvenia

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.util.StateSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import li.etc.skywidget.button.R

class StateButtonHelper(private val button: TextView) : ShapeHelper(button) {
    /**
     * Starts as the button's own text colors and reaches the button only through applyToButton.
     */
    var textColors: ColorStateList = button.textColors
    var roundEnabled: Boolean = false
    /**
     * Maps a styleable index to a resource ID and is filled by readColor and readDrawable. A
     * non-zero entry takes precedence over colorValues in resolveColor.
     */
    private val resourceIds = SparseIntArray()
    /**
     * Maps a styleable index to a literal color, for attributes given as a value rather than a
     * resource.
     */
    private val colorValues = SparseIntArray()

    /**
     * Must follow readAttributes, since it only sees indexes recorded there. Unrecorded indexes
     * resolve to null and drop out of the state lists.
     */
    fun applyStateColors() {
        setTextColors(
            resolveColor(R.styleable.SkyStateButton_ss_text_color) ?: button.textColors.defaultColor,
            resolveColor(R.styleable.SkyStateButton_ss_text_color_selected),
            resolveColor(R.styleable.SkyStateButton_ss_text_color_checked),
            resolveColor(R.styleable.SkyStateButton_ss_text_color_activated),
            resolveColor(R.styleable.SkyStateButton_ss_text_color_pressed),
            resolveColor(R.styleable.SkyStateButton_ss_text_color_disable)
        )
        setStrokeColors(
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color) ?: Color.TRANSPARENT,
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color_selected),
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color_checked),
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color_activated),
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color_pressed),
            resolveColor(R.styleable.SkyStateButton_ss_stroke_color_disable)
        )
        // The pressed background never enters the fill list, because null is passed below; it
        // becomes the ripple color instead.
        val pressedColor = resolveColor(R.styleable.SkyStateButton_ss_background_color_pressed) ?: Color.TRANSPARENT
        setBackgroundColors(
            resolveColor(R.styleable.SkyStateButton_ss_background_color) ?: Color.TRANSPARENT,
            resolveColor(R.styleable.SkyStateButton_ss_background_color_selected),
            resolveColor(R.styleable.SkyStateButton_ss_background_color_checked),
            resolveColor(R.styleable.SkyStateButton_ss_background_color_activated),
            null,
            resolveColor(R.styleable.SkyStateButton_ss_background_color_disable)
        )
        // Only drawables given by resource ID are recorded, so this yields null otherwise, and
        // setBaseDrawable then clears the base drawable.
        resolveDrawable(R.styleable.SkyStateButton_ss_background_drawable).also {
            setBaseDrawable(it)
        }
        val pressedState = arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING)

        // Alpha is doubled and capped at 255, so alpha 64 becomes 128 and alpha 160 becomes 255.
        // The default Color.TRANSPARENT stays transparent, which makes createBackground skip the
        // ripple.
        val rippleAlpha = ColorUtils.setAlphaComponent(pressedColor, (Color.alpha(pressedColor) * 2).coerceAtMost(255))
        // Both entries are the same color, so the ripple color does not depend on state.
        val colors = intArrayOf(rippleAlpha, rippleAlpha)

        setRippleColor(ColorStateList(pressedState, colors))
    }

    /**
     * Resource IDs are looked up again on each call. Int.MIN_VALUE marks an index with no recorded
     * literal color, which gives null.
     */
    private fun resolveColor(index: Int): Int? {
        val resId = resourceIds.get(index, 0)
        if (resId != 0) return ContextCompat.getColor(button.context, resId)
        val value = colorValues.get(index, Int.MIN_VALUE)
        return if (value != Int.MIN_VALUE) value else null
    }

    private fun resolveDrawable(index: Int): Drawable? {
        val resId = resourceIds.get(index, 0)
        return if (resId != 0) ContextCompat.getDrawable(button.context, resId) else null
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only layouts that changed the bounds recompute the radius.
        if (!changed) return
        updateRadius(height = bottom - top)
    }

    fun applyToButton() {
        button.setTextColor(textColors)
        // createBackground builds a new drawable from the current settings on each call, so color
        // or shape changes take effect only after this runs.
        button.background = createBackground()
    }

    fun setBackgroundColors(
        @ColorInt backgroundColor: Int,
        @ColorInt backgroundSelected: Int?=null,
        @ColorInt backgroundChecked: Int?=null,
        @ColorInt backgroundActivated: Int?=null,
        @ColorInt backgroundPressed: Int?=null,
        @ColorInt backgroundDisabled: Int?=null
    ) {
        // A translucent pressed entry here is composited over the default color before it is
        // stored.
        val newBgColor = buildColorStateList(
            backgroundColor, backgroundSelected, backgroundChecked, backgroundActivated, backgroundPressed, backgroundDisabled
        )
        setFillColor(newBgColor)
    }

    fun setStrokeColors(
        @ColorInt strokeColor: Int,
        @ColorInt strokeSelected: Int?=null,
        @ColorInt strokeChecked: Int?=null,
        @ColorInt strokeActivated: Int?=null,
        @ColorInt strokePressed: Int?=null,
        @ColorInt strokeDisabled: Int?=null
    ) {
        val newStrokeBgColor = buildColorStateList(
            strokeColor, strokeSelected, strokeChecked, strokeActivated, strokePressed, strokeDisabled
        )
        setStrokeColor(newStrokeBgColor)
    }

    fun setTextColors(
        @ColorInt textColor: Int,
        @ColorInt textSelected: Int?=null,
        @ColorInt textChecked: Int?=null,
        @ColorInt textActivated: Int?=null,
        @ColorInt textPressed: Int?=null,
        @ColorInt textDisabled: Int?=null
    ) {
        textColors = buildColorStateList(
            textColor, textSelected, textChecked, textActivated, textPressed, textDisabled
        )
    }

    /**
     * With rounding on, a 48 px tall button gets radius 24f. With it off, this does nothing and
     * the ss_radius value stays.
     */
    fun updateRadius(height: Int) {
        if (this.roundEnabled) {
            val r = height / 2f
            updateCornerRadius(r)
        }
    }

    /**
     * ColorStateList takes the first entry whose states match, so the order sets priority:
     * selected, checked, activated, pressed, disabled, then the catch-all default. A view that is
     * both selected and disabled therefore shows the selected color.
     */
    private fun buildColorStateList(
        @ColorInt default: Int,
        @ColorInt selected: Int?,
        @ColorInt checked: Int?,
        @ColorInt activated: Int?,
        @ColorInt pressed: Int?,
        @ColorInt disabled: Int?,
    ): ColorStateList {
        val stateList = mutableListOf<IntArray>()
        val colorList = mutableListOf<Int>()

        if (selected != null) {
            stateList.add(intArrayOf(android.R.attr.state_selected))
            colorList.add(selected)
        }
        if (checked != null) {
            stateList.add(intArrayOf(android.R.attr.state_checked))
            colorList.add(checked)
        }
        if (activated != null) {
            stateList.add(intArrayOf(android.R.attr.state_activated))
            colorList.add(activated)
        }
        // A pressed value of 0 counts as absent. A translucent pressed color is flattened over the
        // default; for example, 50% black over opaque white yields an opaque mid grey.
        if (pressed != null && pressed != 0) {
            val actualPressedColor = if (Color.alpha(pressed) < 255) {
                ColorUtils.compositeColors(pressed, default)
            } else {
                pressed
            }
            stateList.add(intArrayOf(android.R.attr.state_pressed))
            colorList.add(actualPressedColor)
        }
        if (disabled != null) {
            // The negated attribute matches any state set in which enabled is absent.
            stateList.add(intArrayOf(-android.R.attr.state_enabled))
            colorList.add(disabled)
        }

        // StateSet.NOTHING matches every state, so the default must come last or it would hide
        // every entry after it.
        stateList.add(StateSet.NOTHING)
        colorList.add(default)

        return ColorStateList(stateList.toTypedArray(), colorList.toIntArray())
    }

    /**
     * A resource ID wins and is recorded in resourceIds. Otherwise, a present value is read as a
     * literal color and recorded in colorValues. An absent attribute returns null and records
     * nothing.
     */
    private fun TypedArray.readColor(index: Int, defaultColor: Int = 0): Int? {
        val resId = getResourceId(index, 0)
        return if (resId != 0) {
            resourceIds.put(index, resId)
            ContextCompat.getColor(button.context, resId)
        } else if (hasValue(index)) {
            getColor(index, defaultColor)
                .also { colorValues.put(index, it) }
        } else null
    }

    private fun TypedArray.readDrawable(index: Int): Drawable? {
        val resId = getResourceId(index, 0)
        return if (resId != 0) {
            resourceIds.put(index, resId)
            ContextCompat.getDrawable(button.context, resId)
        } else null
    }

    /**
     * ss_round is only stored here; the pill radius is applied later by onLayout through
     * updateRadius. getDimensionPixelSize rounds the dimensions to whole pixels.
     */
    fun readAttributes(typedArray: TypedArray) {
        with(typedArray) {
            roundEnabled = getBoolean(R.styleable.SkyStateButton_ss_round, false)
            setCornerRadius(getDimensionPixelSize(R.styleable.SkyStateButton_ss_radius, 0).toFloat())
            setStrokeWidth(getDimensionPixelSize(R.styleable.SkyStateButton_ss_stroke_width, 0).toFloat())
            setTextColors(
                readColor(R.styleable.SkyStateButton_ss_text_color, defaultColor = button.textColors.defaultColor) ?: button.textColors.defaultColor,
                readColor(R.styleable.SkyStateButton_ss_text_color_selected),
                readColor(R.styleable.SkyStateButton_ss_text_color_checked),
                readColor(R.styleable.SkyStateButton_ss_text_color_activated),
                readColor(R.styleable.SkyStateButton_ss_text_color_pressed),
                readColor(R.styleable.SkyStateButton_ss_text_color_disable),
            )
            setStrokeColors(
                readColor(R.styleable.SkyStateButton_ss_stroke_color, defaultColor = Color.TRANSPARENT) ?: Color.TRANSPARENT,
                readColor(R.styleable.SkyStateButton_ss_stroke_color_selected),
                readColor(R.styleable.SkyStateButton_ss_stroke_color_checked),
                readColor(R.styleable.SkyStateButton_ss_stroke_color_activated),
                readColor(R.styleable.SkyStateButton_ss_stroke_color_pressed),
                readColor(R.styleable.SkyStateButton_ss_stroke_color_disable),
            )
            // Read alongside the background colors but used only for the ripple, in the same way
            // as applyStateColors.
            val pressedColor = readColor(R.styleable.SkyStateButton_ss_background_color_pressed, defaultColor = Color.TRANSPARENT) ?: Color.TRANSPARENT
            setBackgroundColors(
                readColor(R.styleable.SkyStateButton_ss_background_color, defaultColor = Color.TRANSPARENT) ?: Color.TRANSPARENT,
                readColor(R.styleable.SkyStateButton_ss_background_color_selected),
                readColor(R.styleable.SkyStateButton_ss_background_color_checked),
                readColor(R.styleable.SkyStateButton_ss_background_color_activated),
                null,
                readColor(R.styleable.SkyStateButton_ss_background_color_disable),
            )
            setBaseDrawable(readDrawable(R.styleable.SkyStateButton_ss_background_drawable))

            val pressedState = arrayOf(intArrayOf(android.R.attr.state_pressed), StateSet.NOTHING)
            val rippleAlpha = ColorUtils.setAlphaComponent(pressedColor, (Color.alpha(pressedColor) * 2).coerceAtMost(255))
            val colors = intArrayOf(rippleAlpha, rippleAlpha)
            setRippleColor(ColorStateList(pressedState, colors))
        }
    }
}
