/*
 * Plays an alpha-channel video through a lazily created VideoPlayer and darkens everything the
 * view draws with the same multiply tint used for still illustrations. playSequence creates or
 * reuses the player, and playerLifecycle decides when it is attached to this view. A lifecycle
 * observer registered on first window attach pauses, resumes and releases the player along with
 * the host. animateToColor animates the tint and also pauses or resumes the player, and the
 * inactive flag it stores is applied to a player created later.
 */
package com.velvoto.crucio.view.ai_illustration

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.ss.ugc.android.alpha_player.model.AlphaVideoViewType
import com.ss.ugc.android.alpha_player.model.ScaleType
import com.ss.ugc.android.alpha_player.player.ExoPlayerImpl
import java.io.File
import lifecycle.AnimationLifecycleHelper
import player.PlayerListener
import player.VideoPlayer
import datasource.VideoSource

class AIIFVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * 播放器
     */
    private var player: VideoPlayer? = null

    /**
     * 播放器的生命周期辅助
     */
    val playerLifecycle = AnimationLifecycleHelper(true) { isReady ->
        // 回调为 true 时，将已有的播放器绑定到当前视图
        if (isReady) {
            player?.attachView(this@AIIFVideoView)
        }
    }

    /**
     * Added to the view tree's lifecycle owner on attach; if no owner is found, host pause and
     * resume never reach the player.
     */
    private val _lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            player?.resume()
        }

        override fun onPause(owner: LifecycleOwner) {
            player?.pause()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            releasePlayer()
        }
    }

    /**
     * 置灰动画
     */
    private var isInactive: Boolean = false
    private var colorAnimator: Animator? = null
    private var inactiveColor = Color.argb(255, 76, 76, 76)
    private var activeColor = Color.argb(255, 255, 255, 255)

    // 色调画笔
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = activeColor
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    init {
        // FrameLayout skips draw() when it has nothing of its own to draw, which would bypass the
        // tint override below.
        setWillNotDraw(false)
        if (isAttachedToWindow) {
            this.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(_lifecycleObserver)
        } else {
            // Construction normally happens before attachment, so registration waits for the first
            // attach, and the listener removes itself so this path adds the observer only once.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    this@AIIFVideoView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(_lifecycleObserver)
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
    }

    private fun createPlayer(): VideoPlayer {
        val player = VideoPlayer(context, AlphaVideoViewType.GL_TEXTURE_VIEW, ExoPlayerImpl(context.applicationContext))

        // If the helper is not yet active, the player stays detached until the ready callback
        // attaches it.
        if (playerLifecycle.isActive()) {
            player.attachView(this)
        }

        return player
    }

    private fun releasePlayer() {
        player?.also {
            it.detachView(this)
            it.release()
        }
    }

    fun animateToColor(isInactive: Boolean, duration: Long = 200L) {
        this.isInactive = isInactive

        // 停止当前的动画
        colorAnimator?.cancel()

        // 动画
        colorAnimator = if (isInactive) {
            ValueAnimator.ofArgb(paint.color, inactiveColor)
        } else {
            ValueAnimator.ofArgb(paint.color, activeColor)
        }.apply {
            this.duration = duration
            addUpdateListener { animator ->
                // 更新颜色
                val animatedColor = animator.animatedValue as Int
                paint.color = animatedColor

                // 重新绘制视图
                invalidate()
            }
            start()
        }

        // 同步播放器状态
        if (isInactive) {
            player?.also {
                it.pause()
                it.markInactive()
            }
        } else {
            player?.also {
                it.markActive()
                it.resume()
            }
        }
    }

    fun playSequence(file: File, callback: PlayerListener? = null) {
        val mode = ScaleType.ScaleToFill
        // Reuses an existing player, so later calls replace the listener and source on the same
        // instance.
        val currentPlayer = player ?: createPlayer()
        player = currentPlayer
        if (isInactive) {
            currentPlayer.markInactive()
        }
        currentPlayer.setPlayerListener(callback)
        currentPlayer.startVideo(VideoSource(file.absolutePath, mode, true))
    }

    /**
     * Overriding draw rather than onDraw puts the background, the view's own content and all
     * children inside the layer, so the tint covers whatever the children draw.
     */
    override fun draw(canvas: Canvas) {
        // 建立画布
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // 给画布填充内容
        super.draw(canvas)

        // 在画布上进行最终渲染
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        // 完成绘制
        canvas.restoreToCount(layer)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playerLifecycle.onAttached(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerLifecycle.onDetached()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Visibility changes before attachment are dropped; attach and window visibility reach the
        // helper through the other overrides.
        if (isAttachedToWindow) {
            playerLifecycle.onVisibilityChanged(this, visibility)
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        playerLifecycle.onWindowVisibilityChanged(visibility)
    }

    fun setInactiveColor(@ColorInt color: Int) {
        inactiveColor = color
    }
}
