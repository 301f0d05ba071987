/*
 * Hosts an AlphaVideoPlayer's output and keeps it in step with what the user can see by posting
 * numbered messages to the player thread. Two sources send them: a VisibilityTracker fed attach,
 * detach, view and window visibility events, and a lifecycle observer added to the view tree's
 * LifecycleOwner once the view is attached. Every message is skipped while player is null. Drawing
 * multiplies overlayPaint's color over the whole view, children included.
 */
package com.velvoto.crucio.ui.ai_illustration

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import unnamed.AlphaVideoPlayer
import unnamed.VisibilityTracker

class AIIFVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STATE
) : FrameLayout(context, attrs, defStyleAttr) {
    var player: AlphaVideoPlayer? = null
    var pendingResume = false
    var animator: ValueAnimator? = null
    val lifecycleHelper = VisibilityTracker(true, { visible: Boolean ->
        // 5 resumes the player, 4 pauses it
        player?.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(if (visible) 5 else 4, null))
    })
    private val _lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // 5: resume
            player?.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(5, null))
        }

        override fun onPause(owner: LifecycleOwner) {
            // 4: pause
            player?.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(4, null))
        }

        override fun onDestroy(owner: LifecycleOwner) {
            // When the owner is destroyed, the player's alpha view is detached from this view
            // before the stop message is sent.
            val videoPlayer = player ?: return
            videoPlayer.alphaVideoView.detach(this@AIIFVideoView)
            // 7: stop
            videoPlayer.sendToPlayerThread(AlphaVideoPlayer.obtainMessage(7, null))
        }
    }
    var inactiveColor = 0xFF4C4C4C.toInt()
    val activeColor = 0xFFFFFFFF.toInt()
    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFFFFFFFF.toInt()
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    init {
        // A FrameLayout skips draw by default, so this is needed for the overlay in draw to run.
        setWillNotDraw(false)
        // In a constructor the view is normally not attached yet, so the observer is added on
        // first attach by a listener that removes itself, which registers it once.
        if (isAttachedToWindow) {
            findViewTreeLifecycleOwner()?.lifecycle?.addObserver(_lifecycleObserver)
        } else addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                this@AIIFVideoView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(_lifecycleObserver)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }

    /**
     * Overriding draw rather than onDraw puts the children inside the layer too, so the multiply
     * also tints the video.
     */
    override fun draw(canvas: Canvas) {
        val saveCount = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        super.draw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)
        canvas.restoreToCount(saveCount)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleHelper.attach(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleHelper.detach(null)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes arriving before attachment are not passed to the tracker; window
        // visibility below always is.
        if (isAttachedToWindow) {
            lifecycleHelper.onViewVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(windowVisibility: Int) {
        super.onWindowVisibilityChanged(windowVisibility)
        lifecycleHelper.onWindowVisibilityChanged(windowVisibility)
    }

    companion object {
        private const val DEFAULT_STATE = 0
    }
}
