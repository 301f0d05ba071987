/*
 * Draws a music badge made of a ring that spins once every 2000 ms around its centre, with a fixed
 * icon drawn over it. The ring angle comes from progress, which an endlessly repeating linear
 * animator writes and onDraw reads. Player states set the view's visibility and call onResume or
 * onPause on a tracker. The tracker also receives attach and visibility changes and calls back
 * with a boolean that starts or cancels the animator.
 */
package com.velvoto.crucio.live.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.graphics.withRotation
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import com.ss.bytertc.engine.data.PlayerState
import unnamed.DimenUtils
import unnamed.VisibilityTracker

class LiveMusicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    /**
     * The ring is a 50 dp square at the origin, so it turns about the point (25 dp, 25 dp).
     */
    private val ringDrawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_live_music_ring)).also {
        it.setBounds(0, 0, DimenUtils.dpToPx(50), DimenUtils.dpToPx(50))
    }
    private val iconDrawable = requireNotNull(ContextCompat.getDrawable(context, R.drawable.ic_live_music_icon)).also {
        // The icon is a 15 dp square near the top right of the ring and is drawn without rotation.
        it.setBounds(DimenUtils.dpToPx(26), DimenUtils.dpToPx(8), DimenUtils.dpToPx(41), DimenUtils.dpToPx(23))
    }

    private val rotationAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).also {
        it.repeatMode = ValueAnimator.RESTART
        it.repeatCount = ValueAnimator.INFINITE
        it.duration = 2000L
        it.interpolator = LinearInterpolator()
        it.addUpdateListener { animator ->
            progress = animator.animatedFraction
            invalidate()
        }
    }

    private val playbackController = VisibilityTracker(false, { playing: Boolean ->
        if (playing) {
            rotationAnimator.start()
        } else {
            rotationAnimator.cancel()
        }
    })

    fun onPlayerStateChanged(state: PlayerState) {
        when (state) {
            PlayerState.PLAYING -> {
                isVisible = true
                // setCurrentFraction exists from API 22 on. There the spin resumes from the last
                // drawn angle, because cancel leaves progress unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    rotationAnimator.setCurrentFraction(progress)
                }
                playbackController.onResume()
            }
            // Paused or preloaded playback keeps the badge shown but frozen at its current angle.
            PlayerState.PRELOADED, PlayerState.PAUSED -> {
                isVisible = true
                playbackController.onPause()
            }
            PlayerState.STOPPED -> {
                isVisible = false
                playbackController.onPause()
            }
            PlayerState.IDLE -> {
                isVisible = true
                playbackController.onPause()
            }
            else -> {
                isVisible = false
                playbackController.onPause()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        playbackController.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        playbackController.detach(null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.withRotation(progress * 360, ringDrawable.bounds.centerX().toFloat(), ringDrawable.bounds.centerY().toFloat()) {
            ringDrawable.draw(canvas)
        }

        iconDrawable.draw(canvas)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Changes are only forwarded while the view is attached, which is when the tracker has
        // been given this view.
        if (ViewCompat.isAttachedToWindow(this)) {
            playbackController.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        playbackController.onWindowVisibilityChanged(visibility)
    }

}
