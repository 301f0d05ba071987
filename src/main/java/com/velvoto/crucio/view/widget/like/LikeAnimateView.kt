/*
 * Shows a like icon that swaps between a liked and an unliked drawable, each optionally tinted by
 * colours read from XML attributes, with a LikeDotView stacked over the image at the same size.
 * Construction reads the attributes first, so the tint colours exist when buildViews creates both
 * drawables. buildViews then adds the image and dot views centred and raises the minimum size to
 * the style's padding value. setLiked, which setActivated also calls, switches the image; unliking
 * or detaching stops the dot animator and clears the image animation.
 */
package com.velvoto.crucio.view.widget.like

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import app.button.ButtonStyle
import app.button.DefaultButtonStyle
import util.tint

class LikeAnimateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var liked = false

    private lateinit var imageView: ImageView
    private lateinit var likeDotView: LikeDotView
    private lateinit var likeStyle: ButtonStyle

    private val resourceColors = SparseIntArray()
    private val attributeColors = SparseIntArray()

    private var likedColor = 0
    private var unlikedColor = 0

    private var likedDrawable: Drawable? = null
    private var unlikedDrawable: Drawable? = null

    /**
     * 点的数量
     */
    private var dotCount = 4

    /**
     * 点动画的毫秒值
     */
    private val animationDuration = 300L

    init {
        // Turning off clipping lets the children draw past this view's bounds and padding.
        clipChildren = false
        clipToPadding = false

        attrs?.apply {
            readAttributes(this)
        }
        buildViews()
    }

    private fun stopAnimation() {
        likeDotView.cancelAnimator()
        imageView.clearAnimation()
    }

    private fun updateImage() {
        if (liked) {
            imageView.setImageDrawable(likedDrawable)
        } else {
            imageView.setImageDrawable(unlikedDrawable)
        }
    }

    /**
     * A colour given as a resource reference is resolved through the context, and its id is kept
     * in resourceColors. A literal colour is kept in attributeColors. An absent attribute gives
     * null, which callers turn into 0, meaning no tint.
     */
    private fun resolveColor(attributes: TypedArray, idx: Int, @ColorInt def: Int = 0): Int? {
        val resId = attributes.getResourceId(idx, 0)
        return when {
            resId != 0 -> {
                resourceColors.put(idx, resId)
                ContextCompat.getColor(context, resId)
            }

            attributes.hasValue(idx) -> {
                val colorInt = attributes.getColor(idx, def)
                attributeColors.put(idx, colorInt)
                colorInt
            }

            else -> null
        }
    }

    private fun buildViews() {
        likeStyle = DefaultButtonStyle()

        val drawable = ContextCompat.getDrawable(context, likeStyle.pressedBackgroundResId)
        // A colour of 0 leaves the drawable untinted, so a fully transparent colour can't serve as
        // a tint here.
        unlikedDrawable = if (unlikedColor != 0) drawable.tint(unlikedColor) else drawable
        val d2 = ContextCompat.getDrawable(context, likeStyle.backgroundResId)
        likedDrawable = if (likedColor != 0) d2.tint(likedColor) else d2

        // wh is the width and height of both children and the floor for this view's minimum size.
        // The minimum is only raised, never lowered.
        val wh = likeStyle.paddingPx

        imageView = ImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
        }

        val imageViewParam = LayoutParams(wh, wh).apply {
            gravity = Gravity.CENTER
        }

        addView(imageView, imageViewParam)

        likeDotView = LikeDotView(context).apply {
            this.dotCount = likeStyle.iconSize
            this.displayTop = likeStyle.isCompact
            this.iconSize = wh
        }

        val dotViewParam = LayoutParams(wh, wh).apply {
            gravity = Gravity.CENTER
        }

        addView(likeDotView, dotViewParam)

        if (minimumWidth < wh) {
            minimumWidth = wh
        }
        if (minimumHeight < wh) {
            minimumHeight = wh
        }

        // Runs last, so the drawable for the initial unliked state is shown.
        updateImage()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.LikeAnimateView)

        // Attribute index 2 holds the unliked colour, index 1 the liked colour, and index 0 the
        // dot count, which defaults to 4.
        unlikedColor = resolveColor(attributes, 2) ?: 0
        likedColor = resolveColor(attributes, 1) ?: 0

        dotCount = attributes.getInt(0, 4)

        attributes.recycle()
    }

    /**
     * Returns on an unchanged value. Only unliking stops the animations; liking just swaps the
     * image.
     */
    fun setLiked(liked: Boolean) {
        if (this.liked == liked) {
            return
        }

        if (!liked) {
            stopAnimation()
        }

        this.liked = liked
        updateImage()
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Activated state drives the liked state, so setActivated(true) shows the liked drawable.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setLiked(activated)
    }

    companion object
}
