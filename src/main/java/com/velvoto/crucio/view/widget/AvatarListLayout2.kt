/*
 * Shows a row of overlapping circular avatar images, each a SimpleDraweeView child of this
 * FrameLayout. bindAvatars keeps at most maxAvatars ids and has ensureChildCount add or remove
 * children to match. It then sets each child's offset, circular border and image. updateBorders
 * later re-applies borders, placeholders and backgrounds to the children already present. Colours,
 * sizes and the limit come from XML attributes in init, where the dark flag switches the default
 * colour resources.
 */
package com.velvoto.crucio.view.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import density.DensityUtils
import app.image.ImageUrlBuilder

/**
 * 头像列表。
 */
class AvatarListLayout2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var dark: Boolean = false
    private var avatarSize: Int = SizeSmall
    private var maxAvatars = 4
    /**
     * Colour resource ids for the borders and the background; the dark flag in init swaps each one
     * to its dark counterpart.
     */
    private var singleBorderColorRes = 2131099712
    private val singleBorderWidth = 1f
    private var multiBorderColorRes = 2131099714
    private var backgroundColorRes = 2131099710
    private var borderWidth = DensityUtils.dpToPxFloat(2f)

    // 按头像尺寸选择遮罩图
    private val drawableMapper: (Int) -> Int = { maxWidth ->
        when (maxWidth) {
            in 0..SizeSmall -> if (dark) 2131232105 else 2131232104
            in SizeSmall..SizeMedium -> if (dark) 2131232107 else 2131232106
            in SizeMedium..SizeLarge -> if (dark) 2131232109 else 2131232108
            else -> if (dark) 2131232111 else 2131232110
        }
    }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.AvatarListLayout2, defStyleAttr, 0)
        dark = ta.getBoolean(2, false)
        // backgroundColorRes is set only here. The two border colours are read again just below
        // with the same dark-aware defaults, so an XML value overrides them.
        if (dark) {
            singleBorderColorRes = 2131099713
            multiBorderColorRes = 2131099715
            backgroundColorRes = 2131099711
        }
        avatarSize = ta.getDimensionPixelSize(1, avatarSize)
        maxAvatars = ta.getInteger(0, 4)
        singleBorderColorRes = ta.getResourceId(5, if (dark) 2131099713 else 2131099712)
        multiBorderColorRes = ta.getResourceId(3, if (dark) 2131099715 else 2131099714)
        borderWidth = ta.getDimension(4, DensityUtils.dpToPxFloat(2f))
        ta.recycle()

        // In the layout editor, the children are created up front so the preview shows maxAvatars
        // slots.
        if (isInEditMode) {
            ensureChildCount(maxAvatars)
        }
    }

    fun bindAvatars(avatarList: List<String>) {
        val avatars = avatarList.take(maxAvatars)
        val count = avatars.size

        ensureChildCount(count)

        val singleBorderColor = if (singleBorderColorRes != 0) ContextCompat.getColor(context, singleBorderColorRes) else 0
        val multiBorderColor = if (multiBorderColorRes != 0) ContextCompat.getColor(context, multiBorderColorRes) else 0

        // Avatars are assigned in reverse: the first id goes to the last child, which FrameLayout
        // draws on top, so the leftmost avatar covers the one to its right.
        avatars.forEachIndexed { index, uuid ->
            val childIndex = count - index - 1
            if (childIndex >= 0) {
                val avatarView = getChildAt(childIndex) as SimpleDraweeView

                avatarView.updateLayoutParams<MarginLayoutParams> {
                    // Each avatar is shifted by three quarters of its size: with avatarSize 90 the
                    // step is (90 - 22.5).toInt() = 67, so index 2 sits at 134.
                    leftMargin = index * (avatarSize - avatarSize * 0.25f).toInt()
                }

                val borderParams = RoundingParams.asCircle()
                // Several avatars get the multi-avatar colour at borderWidth plus padding of the
                // same width. A single avatar gets a width-1 border in the single colour.
                if (count > 1) {
                    borderParams.setBorder(multiBorderColor, borderWidth)
                    borderParams.setPadding(borderWidth)
                } else {
                    borderParams.setBorder(singleBorderColor, singleBorderWidth)
                }
                avatarView.hierarchy.setRoundingParams(borderParams)
                avatarView.setImageURI(ImageUrlBuilder.buildAvatarUrl(uuid, avatarSize))
            }
        }
    }

    private fun ensureChildCount(avatarCount: Int) {
        val childCount = childCount

        // Extra children are removed from the end and missing ones are appended, so existing
        // children and their hierarchies are reused.
        if (avatarCount < childCount) {
            removeViews(avatarCount, childCount - avatarCount)
        } else if (avatarCount > childCount) {
            val inflater = LayoutInflater.from(context)
            val count = avatarCount - childCount

            val backgroundDrawable = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))
            for (i in 0 until count) {
                // New children are squares of avatarSize, centred vertically, and they share one
                // background drawable created for this call.
                val avatarView = inflater.inflate(2131558948, this, false) as SimpleDraweeView
                val layoutParams = LayoutParams(avatarSize, avatarSize)
                layoutParams.gravity = Gravity.CENTER_VERTICAL

                if (!isInEditMode) {
                    avatarView.hierarchy.setPlaceholderImage(drawableMapper.invoke(avatarSize))
                    avatarView.hierarchy.setBackgroundImage(backgroundDrawable)
                }
                addView(avatarView, layoutParams)
            }
        }
    }

    /**
     * Re-applies the border, placeholder mask and background colour to every current child,
     * choosing the border from the child count. It does nothing when dark is set.
     */
    fun updateBorders() {
        if (dark) {
            return
        }
        val singleBorderColor = if (singleBorderColorRes != 0) ContextCompat.getColor(context, singleBorderColorRes) else 0
        val multiBorderColor = if (multiBorderColorRes != 0) ContextCompat.getColor(context, multiBorderColorRes) else 0

        val count = childCount

        val backgroundDrawable = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))
        for (i in 0 until childCount) {
            val avatarView = getChildAt(i) as SimpleDraweeView
            val borderParams = RoundingParams.asCircle()
            if (count > 1) {
                borderParams.setBorder(multiBorderColor, borderWidth)
                borderParams.setPadding(borderWidth)
            } else {
                borderParams.setBorder(singleBorderColor, singleBorderWidth)
            }
            avatarView.hierarchy.setRoundingParams(borderParams)
            avatarView.hierarchy.setPlaceholderImage(drawableMapper.invoke(avatarSize))
            avatarView.hierarchy.setBackgroundImage(backgroundDrawable)
        }
    }

    companion object {
        /**
         * Pixel thresholds for drawableMapper. A size exactly on a boundary matches the earlier
         * range, because when takes the first branch that matches.
         */
        val SizeSmall = DensityUtils.dpToPx(30)
        val SizeMedium = DensityUtils.dpToPx(50)
        val SizeLarge = DensityUtils.dpToPx(72)
    }
}
