/*
 * Shows three stacked images that squash, stretch and bounce in a loop to signal loading. The
 * constructor adds the images on top of each other and builds one infinite animator per image, and
 * the three differ only in how high each image rises. A VisibilityTracker is fed from the attach,
 * detach and visibility callbacks, and its callback starts all three animators on true and ends
 * them on false.
 */
package li.etc.skywidget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import unnamed.DimenUtils
import unnamed.VisibilityTracker

class LoadingView2 : FrameLayout {

    /**
     * The callback only receives a visible flag, so the three animators are always started or
     * ended together.
     */
    private val animationController =
            VisibilityTracker(true, { visible ->
                if (visible) animateBounce() else endBounceAnimation()
            })
    val bottomAnimator: ObjectAnimator
    val middleAnimator: ObjectAnimator
    val topAnimator: ObjectAnimator

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle)
    init {
        val baseSize = DimenUtils.dpToPx(48)
        val baseTransition = DimenUtils.dpToPxFloat(5f)
        // Clipping is turned off so the images can still be drawn when they move above the frame
        // or scale past 1.
        clipChildren = false
        clipToPadding = false
        val baseSizeFloat = baseSize.toFloat()
        // Every image pivots at its bottom centre, so scaling squashes and stretches it against
        // its base rather than around its middle.
        val pivotX = baseSizeFloat / 2f
        val sky3 = ImageView(context).apply {
            setImageResource(R.drawable.ic_empty_loading_03)
            this.pivotX = pivotX
            pivotY = baseSizeFloat
        }
        // Children are drawn in the order they are added: sky3 is drawn lowest and sky1, added
        // last, is drawn on top.
        addView(sky3, LayoutParams(baseSize, baseSize))
        val sky2 = ImageView(context).apply {
            setImageResource(R.drawable.ic_empty_loading_02)
            this.pivotX = pivotX
            pivotY = baseSizeFloat
        }
        addView(sky2, LayoutParams(baseSize, baseSize))
        val sky1 = ImageView(context).apply {
            setImageResource(R.drawable.ic_empty_loading_01)
            this.pivotX = pivotX
            pivotY = baseSizeFloat
        }
        addView(sky1, LayoutParams(baseSize, baseSize))

        // Each keyframe list runs 0, t, peak, t, 0: the image dips, rises, then returns. With t at
        // 10 px, sky1 peaks at -35 px, sky2 at -20 px and sky3 at -5 px.
        bottomAnimator = createBounceAnimator(sky1, 0f, baseTransition, -3.5f * baseTransition, baseTransition, 0f)
        middleAnimator = createBounceAnimator(sky2, 0f, baseTransition, -2f * baseTransition, baseTransition, 0f)
        topAnimator = createBounceAnimator(sky3, 0f, baseTransition, -0.5f * baseTransition, baseTransition, 0f)

    }

    /** Tints the three bouncing images with one colour (a colour int), e.g. to match a reader theme. */
    fun setColor(@ColorInt color: Int) {
        val tint = ColorStateList.valueOf(color)
        for (i in 0 until childCount) {
            (getChildAt(i) as? ImageView)?.let { ImageViewCompat.setImageTintList(it, tint) }
        }
    }

    /**
     * end() jumps each animator to its last keyframe, which is scale 1 and translation 0, so the
     * images come to rest in place.
     */
    private fun endBounceAnimation() {
        bottomAnimator.end()
        middleAnimator.end()
        topAnimator.end()
    }

    private fun View.animateBounce() {
        bottomAnimator.start()
        middleAnimator.start()
        topAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animationController.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationController.detach(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes that arrive while the view is detached are not forwarded.
        if (isAttachedToWindow) {
            animationController.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        animationController.onWindowVisibilityChanged(visibility)
    }

    private companion object {
        /**
         * Each holder spreads its keyframes evenly over the 640 ms. The nine scale values fall 80
         * ms apart and the five translation values 160 ms apart, so the 1.1 stretch and the top of
         * the jump both land at 320 ms.
         */
        fun createBounceAnimator(view: ImageView, vararg translationY: Float): ObjectAnimator {
            return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X,
                    1f, 1f, 0.96f, 0.93f, 0.9f, 0.93f, 0.96f, 1f, 1f),

                PropertyValuesHolder.ofFloat(View.SCALE_Y,
                    1f, 0.85f, 0.93f, 1.01f, 1.1f, 1.01f, 0.93f, 0.85f, 1f),

                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, *translationY)
            ).apply {
                // The first and last keyframes match, so RESTART loops without a visible jump; the
                // interpolator applies to each whole cycle, not to each keyframe.
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.RESTART
                interpolator = AccelerateInterpolator()
                duration = 640L
            }
        }
    }
}
