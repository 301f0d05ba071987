/*
 * Slides a user's entrance banner in from the right, holds it, slides it out to the left, then
 * notifies a listener. showEntrance binds the item through the inherited bindEntrance, starts the
 * enter animation and schedules a hide message on a main-looper Handler. handleMessage then starts
 * the exit animation and, after a further delay, fires playFinishListener. The animation listeners
 * and the handler messages together move the state field through its four values.
 */
package com.velvoto.crucio.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import db.AvatarFrameModel

class LiveEffectEntranceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LiveEntranceView(context, attrs, defStyleAttr), Handler.Callback {

    private var state: Int = 0

    private var entrance: AvatarFrameModel.EffectItem? = null

    /**
     * Messages go to this view's own handleMessage on the main thread, so the state and visibility
     * changes run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), this)

    /**
     * Invoked 600 ms after the exit animation starts, so a caller can queue the next entrance once
     * this one has slid out.
     */
    var playFinishListener: (() -> Unit)? = null

    init {
        binding.backgroundView.setLegacyVisibilityHandlingEnabled(false)
        binding.avatarView.setLegacyVisibilityHandlingEnabled(false)
        initAnimations()
    }

    /**
     * Each call restarts the timeline and drops any pending hide, so a new entrance always gets
     * the full SHOW_DURATION. For example, the enter ends at 500 ms, the hide starts at 2500 ms
     * and the finish callback fires at 3100 ms.
     */
    @SuppressLint("SetTextI18n")
    fun showEntrance(entrance: AvatarFrameModel.EffectItem) {
        this.entrance = entrance
        bindEntrance(entrance)
        handler.removeMessages(MSG_WHAT_HIDE)
        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE, SHOW_DURATION)
        this.visibility = View.VISIBLE
        state = ENTRANCE_START
        // Clearing first lets a call made during a running enter or exit start cleanly again from
        // the right edge.
        clearAnimation()
        startAnimation(enterAnimation)
    }

    private lateinit var enterAnimation: Animation
    private lateinit var exitAnimation: Animation

    private fun initAnimations() {
        // Moves the view horizontally from one parent width to the right (1.0) back to its
        // laid-out position.
        enterAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
        ).apply {
            duration = 500L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    state = ENTRANCE_SHOWING
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // Moves the view one parent width to the left, then hides it as INVISIBLE so it keeps its
        // layout space.
        exitAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, -1f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
        ).apply {
            duration = 500L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    state = ENTRANCE_IDLE
                    visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * A hide message starts the exit and schedules a finish message. The 600 ms delay outlasts the
     * 500 ms exit animation, so the listener runs after the banner is gone.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_WHAT_HIDE -> {
                entrance = null
                state = ENTRANCE_END
                startAnimation(exitAnimation)
                // Removing first keeps at most one finish message pending, so the listener fires
                // once per hide.
                handler.removeMessages(MSG_WHAT_PLAY_FINISH)
                handler.sendEmptyMessageDelayed(MSG_WHAT_PLAY_FINISH, 600L)
            }

            MSG_WHAT_PLAY_FINISH -> {
                playFinishListener?.invoke()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Drops both message types so no hide or finish runs on a detached view. GONE then lasts
        // until showEntrance sets VISIBLE again.
        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        visibility = GONE
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Time in ms from showEntrance to the start of the exit animation, including the 500 ms
         * enter.
         */
        private const val SHOW_DURATION = 2500L
        private const val MSG_WHAT_HIDE = 1
        private const val MSG_WHAT_PLAY_FINISH = 2

        // Entrance states: idle, entering, fully shown, leaving
        private const val ENTRANCE_IDLE = 0
        private const val ENTRANCE_START = 1
        private const val ENTRANCE_SHOWING = 2
        private const val ENTRANCE_END = 3
    }
}
