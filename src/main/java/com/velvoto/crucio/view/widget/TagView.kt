/*
 * Shows a tag name as a stateful button and chooses its style from a cached value for that name.
 * setTagName sets the text and then switches style. The active style fixes the text colour from
 * the view's attribute, tints an icon with it, changes the left padding and sets active. While
 * active is set, later applyColors calls change only background and stroke. Colours reach the
 * button through stateHelper, and setActiveStyle and applyColors both end by applying them.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import unnamed.DimenUtils
import com.velvoto.crucio.R
import com.velvoto.crucio.instances.TempCache
import li.etc.skywidget.button.SkyStateButton

/**
 * 用于展示tag。当tag对应的值为act1的时候，显示活动样式。
 */
class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SkyStateButton(context, attrs, defStyleAttr) {
    private var colorResId = 0
    private val iconSize = DimenUtils.dpToPx(18F)
    private val drawablePadding = DimenUtils.dpToPx(4F)
    private var horizontalPadding = DimenUtils.dpToPx(14F)
    private val activePaddingLeft = DimenUtils.dpToPx(10F)
    private var defaultColor = Color.BLACK
    private var active = false

    init {
        // Index 1 is read twice. A colour resource reference gives a non-zero colorResId, while a
        // literal colour leaves it 0 so only defaultColor is used.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagView)
            defaultColor = typedArray.getColor(1, Color.BLACK)
            colorResId = typedArray.getResourceId(1, 0)
            horizontalPadding = typedArray.getDimensionPixelSize(0, horizontalPadding)
            typedArray.recycle()
        }
        compoundDrawablePadding = drawablePadding
    }

    /** True in the active style, whose text colour is fixed (applyColors leaves it alone). */
    val fixedTextColor: Boolean
        get() = active

    fun setNormalStyle() {
        active = false

        refreshStyle()
        setIconDrawable(null)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    /**
     * The colour resource is resolved on each call, with defaultColor used when there is none. The
     * 18dp icon is tinted with it, and the left padding becomes 10dp while the right keeps
     * horizontalPadding.
     */
    fun setActiveStyle() {
        active = true

        val textColor = if (colorResId != 0) ContextCompat.getColor(context, colorResId) else defaultColor
        stateHelper.setTextColors(textColor)
        stateHelper.applyToButton()

        val drawable = ContextCompat.getDrawable(context, R.drawable.ic_active_a1_16px)
        setIconDrawable(drawable, iconSize, iconSize, ColorStateList.valueOf(textColor))
        setPadding(activePaddingLeft, 0, horizontalPadding, 0)
    }

    /**
     * All arguments are colour resource ids. A null background or stroke leaves that colour
     * unchanged, and the press colour is used only together with a background colour.
     */
    fun applyColors(
        @ColorRes textColor: Int,
        @ColorRes backgroundColor: Int? = null,
        @ColorRes backgroundPressColor: Int? = null,
        @ColorRes strokeColor: Int? = null
    ) {
        if (!active) {
            stateHelper.setTextColors(ContextCompat.getColor(context, textColor))
        }

        backgroundColor?.let {
            val backgroundPressColorInt = if (backgroundPressColor != null) ContextCompat.getColor(context, backgroundPressColor) else null
            stateHelper.setBackgroundColors(ContextCompat.getColor(context, it), backgroundPressed = backgroundPressColorInt)
        }

        strokeColor?.let {
            stateHelper.setStrokeColors(ContextCompat.getColor(context, it))
        }

        stateHelper.applyToButton()
    }

    fun setTagName(tagName: String) {
        text = tagName

        // Any cached value other than act1, including none, gives the normal style.
        val value = TempCache.getInstance().get(tagName)
        if (value == "act1") {
            setActiveStyle()
        } else {
            setNormalStyle()
        }
    }
}
