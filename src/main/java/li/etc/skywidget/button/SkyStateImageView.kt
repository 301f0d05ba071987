/*
 * An image view whose per-state background and stroke colours are held by a SkyStateImageHelper,
 * and whose image colour filter is kept by the view itself. Construction reads the
 * SkyStateImageView XML attributes into the helper, then calls applyToView. The change* setters
 * only hand colours to the helper; changeColor, changeColorInt and refreshState are the methods
 * here that call applyToView afterwards. The colour filter is picked again from the selected state
 * on each drawable state change, and layout is forwarded to the helper once the superclass has
 * laid out.
 */
package li.etc.skywidget.button

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import li.etc.skywidget.R
import cyvenia.SkyStateImageHelper

open class SkyStateImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Declared above the init block, so it is already set when init reads attributes into it.
     */
    protected val stateHelper = SkyStateImageHelper(this)

    init {
        // A view built in code has no attrs, so the helper keeps its own defaults and is still
        // applied below.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.SkyStateImageView).apply {
                stateHelper.readAttributes(this)
                // The TypedArray is recycled only after the helper has read it, and must not be
                // used afterwards.
                recycle()
            }
        }

        stateHelper.applyToView()
    }

    /**
     * The normal colour is always resolved; each other state passes null through unchanged.
     * Returns this for chaining but does not call applyToView, so follow it with changeColor or
     * refreshState for the change to be applied.
     */
    fun changeBackgroundColor(
        @ColorRes normalColor: Int,
        @ColorRes selectColor: Int? = null,
        @ColorRes checkedColor: Int? = null,
        @ColorRes activatedColor: Int? = null,
        @ColorRes pressedColor: Int? = null,
        @ColorRes disableColor: Int? = null,
    ): SkyStateImageView {
        stateHelper.setBackgroundColors(
            normalColor = resolveColor(normalColor) ?: 0,
            selectColor = selectColor?.let { resolveColor(it) },
            checkedColor = checkedColor?.let { resolveColor(it) },
            activatedColor = activatedColor?.let { resolveColor(it) },
            pressedColor = pressedColor?.let { resolveColor(it) },
            disableColor = disableColor?.let { resolveColor(it) },
        )
        return this
    }

    /**
     * Same as changeBackgroundColor, but takes colour values, which are passed on without
     * resolving.
     */
    fun changeBackgroundColorInt(
        @ColorInt normalColor: Int,
        @ColorInt selectColor: Int? = null,
        @ColorInt checkedColor: Int? = null,
        @ColorInt activatedColor: Int? = null,
        @ColorInt pressedColor: Int? = null,
        @ColorInt disableColor: Int? = null,
    ): SkyStateImageView {
        stateHelper.setBackgroundColors(
            normalColor = normalColor,
            selectColor = selectColor,
            checkedColor = checkedColor,
            activatedColor = activatedColor,
            pressedColor = pressedColor,
            disableColor = disableColor,
        )
        return this
    }

    fun changeColor(
        @ColorRes backgroundColor: Int? = null,
        @ColorRes backgroundPressColor: Int? = null,
        @ColorRes strokeColor: Int? = null,
    ) {
        // With backgroundColor null, the background colours are left as they were, and
        // backgroundPressColor is ignored even if given.
        if (backgroundColor != null) {
            changeBackgroundColor(
                normalColor = backgroundColor,
                pressedColor = backgroundPressColor,
            )
        }
        
        if (strokeColor != null) {
            changeStrokeColor(
                normalColor = strokeColor
            )
        }

        // Applied once, after both the background and stroke colours are set.
        stateHelper.applyToView()
    }

    fun changeColorInt(
        @ColorInt backgroundColor: Int? = null,
        @ColorInt backgroundPressColor: Int? = null,
        @ColorInt strokeColor: Int? = null,
    ) {
        if (backgroundColor != null) {
            changeBackgroundColorInt(
                normalColor = backgroundColor,
                pressedColor = backgroundPressColor,
            )
        }
        
        if (strokeColor != null) {
            changeStrokeColorInt(
                normalColor = strokeColor
            )
        }

        // As in changeColor, applied once after both setters.
        stateHelper.applyToView()
    }

    /**
     * Resolves ids as changeBackgroundColor does; the other stroke states stay null unless given,
     * and nothing is applied here.
     */
    fun changeStrokeColor(
        @ColorRes normalColor: Int,
        @ColorRes selectColor: Int? = null,
        @ColorRes checkedColor: Int? = null,
        @ColorRes activatedColor: Int? = null,
        @ColorRes pressedColor: Int? = null,
        @ColorRes disableColor: Int? = null,
    ): SkyStateImageView {
        stateHelper.setStrokeColors(
            normalColor = resolveColor(normalColor) ?: 0,
            selectColor = selectColor?.let { resolveColor(it) },
            checkedColor = checkedColor?.let { resolveColor(it) },
            activatedColor = activatedColor?.let { resolveColor(it) },
            pressedColor = pressedColor?.let { resolveColor(it) },
            disableColor = disableColor?.let { resolveColor(it) },
        )
        return this
    }

    fun changeStrokeColorInt(
        @ColorInt normalColor: Int,
        @ColorInt selectColor: Int? = null,
        @ColorInt checkedColor: Int? = null,
        @ColorInt activatedColor: Int? = null,
        @ColorInt pressedColor: Int? = null,
        @ColorInt disableColor: Int? = null,
    ): SkyStateImageView {
        stateHelper.setStrokeColors(
            normalColor = normalColor,
            selectColor = selectColor,
            checkedColor = checkedColor,
            activatedColor = activatedColor,
            pressedColor = pressedColor,
            disableColor = disableColor,
        )
        return this
    }

    /** Colour filter laid over the image in the normal state; null draws the image unfiltered. */
    @ColorInt
    private var colorFilterNormal: Int? = null

    /** Colour filter laid over the image while the view is selected; null falls back to the normal one. */
    @ColorInt
    private var colorFilterSelected: Int? = null

    /**
     * Per-state colour filter over the image, in the order of the other *Colors setters (normal,
     * then selected). Resource ids are resolved with this view's context; a null state gets no
     * filter of its own. The filter follows the view's selected state from then on.
     */
    fun setColorFilterColors(
        @ColorRes normalColor: Int?,
        @ColorRes selectColor: Int? = null,
    ): SkyStateImageView {
        // Both fields are overwritten, so passing null for the normal colour removes an earlier
        // one.
        colorFilterNormal = resolveColor(normalColor)
        colorFilterSelected = resolveColor(selectColor)
        applyColorFilterState()
        return this
    }

    private fun applyColorFilterState() {
        // Selected with only a normal colour set: the selected value is null, so the normal colour
        // is used. With both null, the filter is cleared. SRC_ATOP tints the image's own pixels
        // and keeps its alpha.
        val color = (if (isSelected) colorFilterSelected else null) ?: colorFilterNormal
        if (color != null) setColorFilter(color, PorterDuff.Mode.SRC_ATOP) else clearColorFilter()
    }

    /**
     * Runs on every drawable state change, such as setSelected, so the filter follows the selected
     * state without further calls.
     */
    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // Fields are still unset while the super constructor runs; nothing was requested then.
        if (colorFilterNormal != null || colorFilterSelected != null) applyColorFilterState()
    }

    /**
     * A null id stays null. A non-null id goes through ContextCompat.getColor, which throws for an
     * id it cannot find.
     */
    private fun resolveColor(@ColorRes colorRes: Int?): Int? {
        return colorRes?.let { ContextCompat.getColor(context, it) }
    }

    fun refreshState() {
        // Called in this order: the helper's colours first, then applyToView.
        stateHelper.applyColors()
        stateHelper.applyToView()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Super runs first, so the view's bounds are set before the helper receives them.
        super.onLayout(changed, left, top, right, bottom)
        stateHelper.onLayout(changed, left, top, right, bottom)
    }
}
