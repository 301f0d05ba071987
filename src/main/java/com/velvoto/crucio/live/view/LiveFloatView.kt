/*
 * Shows a floating banner that slides in from the right, holds for a fixed time and then slides
 * out to the left. A main-thread handler and a four-value state field drive it. showEffect binds
 * the model's span text to both marquee lines and its effect file or URL to the animation view. It
 * then schedules the marquee start and the exit, and the exit step in turn schedules the finish
 * callback. The state must be back at 0 before another effect is accepted, which happens when the
 * exit slide ends or the window turns GONE.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.WidgetLiveFloatBinding
import com.velvoto.crucio.live.ui.effect.manager.FloatModel
import com.velvoto.crucio.live.ui.effect.manager.FloatPlayer
import unnamed.DimenUtils
import screen.ScreenUtils
import unnamed.TouchConsumer

class LiveFloatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Handler.Callback, FloatPlayer {
    /**
     * Messages land in handleMessage on the main thread: what 1 starts the exit, 2 starts the
     * marquee and 3 reports completion to the finish listener.
     */
    private val handler = Handler(Looper.getMainLooper(), this)
    private var playFinishListener: ((View) -> Unit)? = null
    private val binding: WidgetLiveFloatBinding

    private lateinit var enterAnimation: Animation
    private lateinit var exitAnimation: Animation

    /**
     * Moves from 0 to 1 in showEffect, from 1 to 2 when the enter slide ends, from 2 to 3 at the
     * exit message, and back to 0 when the exit slide ends or the window becomes GONE.
     */
    private var animationState = 0 // 0: 待显示, 1: 正在进入, 2: 已进入, 3: 正在消失
    private val maxWidth = ScreenUtils.getScreenSize(context).width - DimenUtils.dpToPx(20)

    init {
        setPadding(DimenUtils.dpToPx(10), paddingTop, DimenUtils.dpToPx(10), paddingBottom)
        binding = WidgetLiveFloatBinding.inflate(LayoutInflater.from(context), this)
        // When one line's marquee reaches its limit, the other line takes over
        binding.marqueeTextView1.run {
            highlightColor = Color.TRANSPARENT
            setOnTouchListener(TouchConsumer())
            onMarqueeLimitListener = { binding.marqueeTextView2.scheduleMarquee(5) }
        }

        binding.marqueeTextView2.run {
            highlightColor = Color.TRANSPARENT
            setOnTouchListener(TouchConsumer())
            onMarqueeLimitListener = { binding.marqueeTextView1.scheduleMarquee(5) }
        }

        binding.animationView.run {
            setScaleMode(1)
            setRepeatCount(-1)
        }

        initAnimations()

        // At runtime the view stays hidden until the first effect, while the layout editor keeps
        // it visible for preview.
        if (!isInEditMode) {
            isVisible = false
        }
    }

    /**
     * Returns false and changes nothing while the state is anything but 0, so callers must queue
     * or retry. Once accepted, the timeline is the 500 ms enter slide, the marquee at 600 ms, the
     * exit at 15 500 ms and the finish callback 600 ms after that, at 16 100 ms.
     */
    override fun showEffect(model: FloatModel): Boolean {
        if (animationState != 0) {
            return false
        }

        bindEffect(model)

        // Removing before each send leaves exactly one pending exit and one pending marquee
        // message, even if earlier ones were still queued.
        handler.run {
            removeMessages(1)
            sendEmptyMessageDelayed(1, 15_500L)

            removeMessages(2)
            sendEmptyMessageDelayed(2, 600L)

            isVisible = true
        }

        animationState = 1
        // Cancels any leftover slide and resets the marquee lines before the enter slide starts.
        clearAnimation()
        startAnimation(enterAnimation)

        return true
    }

    /**
     * Besides the view's own animation, this cancels both slides, stops both marquees and makes
     * the first line visible. It runs from showEffect, from the end of the exit slide and from the
     * GONE path.
     */
    override fun clearAnimation() {
        super.clearAnimation()

        enterAnimation.cancel()
        exitAnimation.cancel()

        binding.run {
            marqueeTextView1.stopMarquee()
            marqueeTextView2.stopMarquee()

            marqueeTextView1.isVisible = true
        }
    }

    fun bindEffect(model: FloatModel) {
        // The safe cast gives null when the context is not an AppCompatActivity, and that null is
        // passed on unchanged.
        val title = model.buildSpanText(context as? AppCompatActivity)
        binding.run {
            marqueeTextView1.setDraweeSpanStringBuilder(title)
            marqueeTextView2.setDraweeSpanStringBuilder(title)

            val file = model.localEffectFile()
            // A local effect file is used when it exists on disk; otherwise the model's URL is
            // played.
            if (file != null && file.exists()) {
                animationView.setPath(file.absolutePath)
            } else {
                animationView.setPath(model.effectUrl())
            }

            animationView.play()
        }
    }

    private fun initAnimations() {
        // Starts one full width to the right of the resting place and ends at rest, over 500 ms.
        enterAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).also {
            it.duration = 500L
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    // The check stops a late end callback from overwriting state 3 or 0 when the
                    // exit has already begun or the view was reset first.
                    if (animationState == 1) {
                        animationState = 2
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        // Slides from rest to one full width to the left over 500 ms. Its end resets the state to
        // 0 and hides the view while keeping its layout space.
        exitAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).also {
            it.duration = 500L
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    animationState = 0

                    clearAnimation()
                    isInvisible = true
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                animationState = 3
                // The finish callback is scheduled 600 ms out, just after this 500 ms slide has
                // ended.
                startAnimation(exitAnimation)
                handler.run {
                    removeMessages(3)
                    sendEmptyMessageDelayed(3, 600L)
                }
            }
            2 -> {
                restartMarquee()
            }
            3 -> {
                playFinishListener?.invoke(this)
            }
        }
        return true
    }

    /**
     * Only the first line is started here; the second takes over through the limit listeners set
     * in init.
     */
    fun restartMarquee() {
        binding.marqueeTextView1.startMarquee()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // A GONE window resets the state to 0 and drops every pending message, so the finish
        // listener is never called for an effect cut short this way.
        if (visibility == GONE) {
            animationState = 0

            handler.removeCallbacksAndMessages(null)
            clearAnimation()
            isVisible = false
        }
    }

    override fun setOnPlayFinishListener(listener: ((View) -> Unit)?) {
        this.playFinishListener = listener
    }

    private companion object
}
