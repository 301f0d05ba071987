/*
 * Shows a like icon that swaps between a normal and an active drawable, with a dot-effect layer
 * drawn over it. Construction reads optional tint colours from XML first, then setupViews builds
 * both drawables and adds a centered ImageView followed by a LikeDotView of the same square size.
 * Callers change the state through setLiked or setActivated. Turning the like off, or detaching
 * from the window, cancels any running dot and image animation.
 */
package com.velvoto.crucio.ui.widget.like

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import unnamed.DefaultLikeStyle
import unnamed.DrawableUtils
import unnamed.LikeStyle

class LikeAnimateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val defaultDotCount = 8
    }

    /**
     * Colour ints applied to the drawables in setupViews; 0 means no tint was given, so a literal
     * zero colour from XML is treated the same as an absent attribute.
     */
    private var normalTint = 0
    private var activeTint = 0
    private var likeStyleType = 4
    private var normalDrawable: Drawable? = null
    private var activeDrawable: Drawable? = null
    private val animateDuration = 300L

    private lateinit var likeDotView: LikeDotView
    private lateinit var imageView: ImageView
    private var liked = false
    private lateinit var likeStyle: LikeStyle

    /**
     * Both are keyed by styleable index: resourceIds keeps colour resource ids and colorValues
     * keeps literal colours, as recorded by readColorAttribute.
     */
    private val resourceIds = SparseIntArray()
    private val colorValues = SparseIntArray()

    init {
        clipChildren = false
        clipToPadding = false

        // setupViews applies the tints, so attributes must be parsed before it runs.
        if (attrs != null) {
            readAttributes(attrs)
        }

        setupViews()
    }

    private fun cancelAnimation() {
        likeDotView.cancelAnimation()
        imageView.clearAnimation()
    }

    private fun updateDrawable() {
        imageView.setImageDrawable(if (liked) activeDrawable else normalDrawable)
    }

    private fun readColorAttribute(array: TypedArray, index: Int, defaultValue: Int = 0): Int? {
        val resId = array.getResourceId(index, 0)
        if (resId != 0) {
            resourceIds.put(index, resId)
            return ContextCompat.getColor(context, resId)
        }

        if (array.hasValue(index)) {
            val color = array.getColor(index, defaultValue)
            colorValues.put(index, color)
            return color
        }

        return null
    }

    private fun setupViews() {
        likeStyle = DefaultLikeStyle()

        val normalDrawableValue = ContextCompat.getDrawable(context, likeStyle.normalDrawableRes)
        normalDrawable = if (normalTint != 0) DrawableUtils.tint(normalDrawableValue, normalTint) else normalDrawableValue

        val activeDrawableValue = ContextCompat.getDrawable(context, likeStyle.activeDrawableRes)
        activeDrawable = if (activeTint != 0) DrawableUtils.tint(activeDrawableValue, activeTint) else activeDrawableValue

        val iconSize = likeStyle.iconSize

        val imageView = ImageView(context).also {
            it.scaleType = ImageView.ScaleType.FIT_XY

            val layoutParams = LayoutParams(iconSize, iconSize)
            layoutParams.gravity = Gravity.CENTER

            addView(it, layoutParams)
        }
        this.imageView = imageView

        // Added after the ImageView, so FrameLayout draws the dots on top of the icon; both
        // children are iconSize squares centered in this view.
        val likeDotView = LikeDotView(context).also {
            it.dotCount = likeStyle.dotCount
            it.displayTop = likeStyle.displayTop
            it.iconSize = iconSize

            val params = LayoutParams(iconSize, iconSize)
            params.gravity = Gravity.CENTER

            addView(it, params)
        }
        this.likeDotView = likeDotView

        // Raises the minimum width and height to iconSize without lowering a larger minimum
        // already set.
        if (minimumWidth < iconSize) {
            minimumWidth = iconSize
        }

        if (minimumHeight < iconSize) {
            minimumHeight = iconSize
        }

        updateDrawable()
    }

    private fun readAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LikeAnimateView)
        normalTint = readColorAttribute(typedArray, R.styleable.LikeAnimateView_tint_normal) ?: 0
        activeTint = readColorAttribute(typedArray, R.styleable.LikeAnimateView_tint_active) ?: 0
        likeStyleType = typedArray.getInt(R.styleable.LikeAnimateView_like_style, 4)
        typedArray.recycle()
    }

    fun setLiked(liked: Boolean) {
        // Setting the same state does nothing, so repeated calls neither cancel animations nor
        // reset the drawable. Only un-liking cancels animations; liking leaves a running one
        // alone.
        if (this.liked == liked) return

        if (!liked) {
            cancelAnimation()
        }

        this.liked = liked
        updateDrawable()
    }

    /**
     * Stops the dot and image animations before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cancelAnimation()
        super.onDetachedFromWindow()
    }

    /**
     * Activation drives setLiked, so setActivated(true) shows the active drawable and
     * setActivated(false) cancels animations and shows the normal one.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setLiked(activated)
    }
}
