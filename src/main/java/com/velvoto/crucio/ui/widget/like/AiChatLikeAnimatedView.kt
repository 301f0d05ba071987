/*
 * Shows a like icon that switches between a white-tinted filled drawable and an activated
 * drawable, following the view's activated state. setActivated records the new state, stops and
 * unhooks the public animator when the state turns off, then calls updateDrawable, which picks the
 * drawable from that state. The animator is also stopped when the view leaves the window.
 */
package com.velvoto.crucio.ui.widget.like

import android.content.Context
import android.graphics.Color
import android.os.Vibrator
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.velvoto.theme.R
import unnamed.DimenUtils

class AiChatLikeAnimatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    companion object {
        const val DEFAULT_STATE = 0
    }

    var animator: AnimatedVectorDrawableCompat? = null
    private val normalDrawable = DimenUtils.tintDrawable(Color.WHITE, ContextCompat.getDrawable(context, R.drawable.ic_theme_like_animation_normal_filled_36))
    private val activatedDrawable = ContextCompat.getDrawable(context, R.drawable.ic_theme_like_animation_activated_36)
    var vibrator: Vibrator? = null
    private var activated = false

    init {
        if (!isInEditMode) {
            // Only devices that report a vibrator keep the service; in the layout editor the
            // lookup is skipped and vibrator stays null.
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
                normalDrawable
            }
        )
    }

    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        // Compares against this class's own field, so a repeated value changes nothing beyond the
        // View state set above.
        if (this.activated == activated) {
            return
        }
        if (!activated) {
            animator?.clearAnimationCallbacks()
            animator?.stop()
        }
        this.activated = activated
        updateDrawable()
    }

    override fun onDetachedFromWindow() {
        animator?.clearAnimationCallbacks()
        animator?.stop()
        super.onDetachedFromWindow()
    }
}
