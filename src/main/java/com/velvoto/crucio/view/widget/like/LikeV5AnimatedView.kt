/*
 * Shows a like icon as an image view: a static liked drawable, a tinted unliked drawable, or an
 * animated vector drawable that playAnimation runs with a short vibration. The tint comes from
 * attribute 0, either as a colour resource resolved on every redraw or as a literal colour, and
 * setTintColor replaces it. setLiked and setActivated switch between the static drawables.
 * Unliking and detaching stop the animation and drop its end callback, so that callback can't
 * restore the liked image afterwards.
 */
package com.velvoto.crucio.view.widget.like

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.crucio.R
import util.tint

class LikeV5AnimatedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var liked = false

    private var animatedDrawable: AnimatedVectorDrawableCompat? = null
    private var vibrator: Vibrator? = null

    var unlikedDrawable: Drawable?
    var likedDrawable: Drawable?

    @ColorInt
    private var tintColor: Int = ContextCompat.getColor(context, 2131099834)

    @ColorRes
    private var tintColorRes: Int = 0

    init {
        unlikedDrawable = ContextCompat.getDrawable(context, 2131231639)
        likedDrawable = ContextCompat.getDrawable(context, 2131231637)

        // Attribute 0 is read twice. getColor resolves it now, while a non-zero resource id is
        // kept so that updateImage resolves that colour again on each call.
        context.obtainStyledAttributes(
            attrs, R.styleable.LikeV5AnimatedView, defStyleAttr, 0
        ).apply {
            tintColor = getColor(0, tintColor)
            tintColorRes = getResourceId(0, 0)
            recycle()
        }

        // Skipped in edit mode. The vibrator is kept only when the device reports one, so vibrate
        // does nothing otherwise.
        if (!isInEditMode) {
            val typedVibratorService = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE)
            val mVibrator = typedVibratorService as Vibrator
            if (mVibrator.hasVibrator()) {
                vibrator = mVibrator
            }
        }

        updateImage()
    }

    private fun stopAnimation() {
        animatedDrawable?.clearAnimationCallbacks()
        animatedDrawable?.stop()
    }

    private fun updateImage() {
        setImageDrawable(
            if (liked) {
                likedDrawable
            } else {
                // Only the unliked drawable is tinted, and a non-zero tintColorRes takes
                // precedence over tintColor.
                unlikedDrawable.tint(if (tintColorRes != 0) ContextCompat.getColor(context, tintColorRes) else tintColor)
            }
        )
    }

    fun playAnimation() {
        // The animated drawable is created once and reused on later plays.
        val drawable = animatedDrawable ?: AnimatedVectorDrawableCompat.create(context, 2131231638).also {
            animatedDrawable = it
        }
        vibrate()

        // liked is set directly, not through setLiked, so a following setLiked(true) returns early
        // and leaves the running animation alone.
        liked = true
        if (drawable != null) {
            setImageDrawable(drawable)
            // Clearing first keeps a single end callback per play. When the animation ends,
            // updateImage replaces it with the static liked drawable.
            drawable.clearAnimationCallbacks()
            drawable.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    updateImage()
                }
            })
            drawable.start()
        } else {
            updateImage()
        }
    }

    fun setTintColor(@ColorInt colorInt: Int) {
        // Setting a literal colour clears tintColorRes, so the resource no longer overrides it.
        if (colorInt != tintColor) {
            tintColor = colorInt
            tintColorRes = 0
            updateImage()
        }
    }

    /**
     * Resolves the tint again, so a changed colour behind tintColorRes is picked up.
     */
    fun refresh() {
        updateImage()
    }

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

    private fun vibrate() {
        // Android reads the pattern as a 100 ms delay, 5 ms of vibration and a 5 ms pause; -1
        // means it does not repeat.
        vibrator?.vibrate(longArrayOf(100, 5, 5), -1)
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        setLiked(activated)
    }
}
