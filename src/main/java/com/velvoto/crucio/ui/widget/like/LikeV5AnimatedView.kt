/*
 * Like button whose unliked icon is a border drawable tinted on every update, and whose liked icon
 * is a static drawable reached directly or through a one-shot animated vector. The tint comes from
 * tintResId when it is non-zero, resolved again on each updateDrawable so day/night changes apply,
 * and from normalColor otherwise. playAnimation marks the view liked, vibrates and runs the
 * animation, whose end callback calls updateDrawable to settle on the static icon. updateActivated
 * and its aliases change only the icon state.
 */
package com.velvoto.crucio.ui.widget.like

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.theme.R
import unnamed.DimenUtils
import com.velvoto.crucio.R as CrucioR

class LikeV5AnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    private val normalDrawable = ContextCompat.getDrawable(context, R.drawable.ic_theme_like_animation_normal_border_36)
    private val activatedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_theme_like_animation_activated_36)

    private var animator: AnimatedVectorDrawableCompat? = null
    private var activated = false

    private var normalColor = ContextCompat.getColor(context, R.color.fade_black_100_daynight)
    private var tintResId = 0

    private var vibrator: Vibrator? = null

    init {
        // If tint_normal references a colour resource, both fields are filled and the resource
        // wins in updateDrawable; a raw colour value leaves tintResId at 0.
        context.obtainStyledAttributes(attrs, CrucioR.styleable.LikeV5AnimatedView, defStyleAttr, 0).run {
            normalColor = getColor(CrucioR.styleable.LikeV5AnimatedView_tint_normal, normalColor)
            tintResId = getResourceId(CrucioR.styleable.LikeV5AnimatedView_tint_normal, 0)
            recycle()
        }

        if (!isInEditMode) {
            val service = context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (service.hasVibrator()) {
                vibrator = service
            }
        }

        updateDrawable()
    }

    fun updateDrawable() {
        setImageDrawable(
            if (activated) {
                activatedDrawable
            } else {
                DimenUtils.tintDrawable(
                    if (tintResId != 0) {
                        ContextCompat.getColor(context, tintResId)
                    } else {
                        normalColor
                    },
                    normalDrawable
                )
            }
        )
    }

    fun playAnimation() {
        // The animated drawable is created on first use and reused afterwards; if creation returns
        // null, nothing is cached and the next call tries again.
        val vectorAnimator = animator ?: run {
            val animation = AnimatedVectorDrawableCompat.create(
                context,
                R.drawable.ic_theme_like_animation_activated_animated_36
            )
            animator = animation
            animation
        }

        // The pattern waits 100 ms, vibrates 5 ms and pauses 5 ms; the repeat index -1 plays it
        // once.
        vibrator?.vibrate(longArrayOf(100, 5, 5), -1)

        // Set before the animation starts, so the end callback's updateDrawable lands on the
        // activated icon.
        activated = true
        if (vectorAnimator != null) {
            setImageDrawable(vectorAnimator)
            // Earlier callbacks are cleared, so each call leaves exactly one.
            vectorAnimator.clearAnimationCallbacks()
            vectorAnimator.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                override fun onAnimationEnd(drawable: Drawable) {
                    updateDrawable()
                }
            })
            vectorAnimator.start()
        } else {
            updateDrawable()
        }
    }

    fun setNormalColor(color: Int) {
        // A fixed colour replaces any tint resource; the call is skipped only when the colour is
        // unchanged and no resource is set.
        if (color != normalColor || tintResId != 0) {
            normalColor = color
            tintResId = 0
            updateDrawable()
        }
    }

    /**
     * Tints the unliked icon with the theme's action text colour (a colour resource), resolved
     * again on every update like the tint_normal attribute.
     */
    fun setThemeTextColor(@ColorRes colorRes: Int) {
        // Passing 0 drops the resource, so the unliked icon falls back to normalColor.
        if (colorRes != tintResId) {
            tintResId = colorRes
            updateDrawable()
        }
    }

    /** Resolves the tint resource again after a day/night switch. */
    fun applyTheme() {
        updateDrawable()
    }

    fun updateActivated(activated: Boolean) {
        if (this.activated == activated) {
            return
        }
        // Leaving the liked state stops a running animation and drops its callback before the
        // border icon is shown.
        if (!activated) {
            animator?.clearAnimationCallbacks()
            animator?.stop()
        }
        this.activated = activated
        updateDrawable()
    }

    // Other names callers use for playAnimation and updateActivated.
    fun playLikeAnimation() = playAnimation()

    fun updateLikeState(liked: Boolean) = updateActivated(liked)

    fun setLiked(liked: Boolean) = updateActivated(liked)

    override fun setActivated(activated: Boolean) {
        // Unlike the aliases above, this path also updates the View's own activated state before
        // changing the icon.
        super.setActivated(activated)
        updateActivated(activated)
    }

    override fun onDetachedFromWindow() {
        // Clearing callbacks first means a stopped animation cannot call updateDrawable on a
        // detached view.
        animator?.clearAnimationCallbacks()
        animator?.stop()
        super.onDetachedFromWindow()
    }
}
