/*
 * A view that shows one gift notice at a time: it slides in from the left, pops the combo count,
 * and hides itself on a Handler timer. When it hides it fades out and then calls
 * addSmallGiftListener. animationStatus moves through TRANSLATE, TRANSLATE_OVER, EXIT and IDLE,
 * driven by addSmallGift, the animation listeners and handleMessage. Calling updateCombo while a
 * notice is showing changes the count and pushes the hide timer back, without binding the gift
 * again.
 */
package com.velvoto.crucio.view.widget.livegift

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.ImageUrls
import com.velvoto.crucio.ui.live.websocket.model.LiveGift
import li.etc.skycommons.resource.ResourceUtil

/**
 * 直播页礼物动画 View
 *
 * 定义出进入的动画效果，以及计数的动画效果
 *
 */
class LiveMiniLiveGiftView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), Handler.Callback {
    // The Handler is built from this view as its Callback, so both the hide and exit messages come
    // back through handleMessage.
    private val handler = Handler(this)
    private val countAnimation: ScaleAnimation
    private val enterAnimation: Animation
    private val exitAnimation: AlphaAnimation
    private val avatarMargin = ResourceUtil.getDimensionPixelSize(App.context, R.dimen.mtrl_space_16)
    private var giftView: SimpleDraweeView
    private var comboView: AppCompatTextView
    private var nameView: TextView
    private var giftNameView: TextView

    // It is called at the end of every count pop, from both addSmallGift and updateCombo, and
    // again after the exit delay, so it can fire more than once per notice.
    var addSmallGiftListener: (() -> Unit)? = null

    var onSmallGiftClickListener: ((LiveGift) -> Unit)? = null

    /**
     * 动画状态
     */
    var animationStatus: Int = ANIMATION_IDLE

    /**
     * 当前处理的消息体
     */
    var liveGiftBean: LiveGift? = null

    // Only a result of true counts as co-live mode; a null function or a null result is treated as
    // false.
    var isCoLiveMode: (() -> Boolean?)? = null

    // 直播主播id
    var hostUserUuid: String? = null

    companion object {
        private const val ANIMATION_IDLE = 0 // 动画效果空闲，可以下个动画出现
        private const val ANIMATION_TRANSLATE = 1 // 礼物出现的动画
        private const val ANIMATION_TRANSLATE_OVER = 2 // 礼物出现的动画结束
        private const val ANIMATION_EXIT = 3 // 礼物退出的动画

        private const val MSG_WHAT_HIDE = 1
        private const val MSG_WHAT_EXIT = 2
        private const val TRANSLATE_DURATION = 300L
        private const val EXIT_DURATION = 200L
    }

    init {
        val giftView = LayoutInflater.from(context).inflate(R.layout.widget_small_gift_frame_layout, this, false)
        this.giftView = giftView.findViewById(R.id.image_view)
        this.comboView = giftView.findViewById(R.id.count_view)
        this.nameView = giftView.findViewById(R.id.name_view)
        this.giftNameView = giftView.findViewById(R.id.text_view)
        this.giftView.setLegacyVisibilityHandlingEnabled(false)
        addView(giftView)

        // The scale grows from 1 to 1.2 around the view's centre. With CycleInterpolator(0.5f) it
        // reaches 1.2 at 150 ms and is back at 1 at 300 ms.
        countAnimation = ScaleAnimation(
                1f, 1.2f, 1f,
                1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        countAnimation.duration = TRANSLATE_DURATION
        countAnimation.interpolator = CycleInterpolator(0.5f)
        countAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                addSmallGiftListener?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        // The start offset is -1 times the view's own width, so the notice slides in from fully
        // left of its place to its resting position.
        enterAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = TRANSLATE_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Clicks are only acted on once this state is set.
                    animationStatus = ANIMATION_TRANSLATE_OVER
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        exitAnimation = AlphaAnimation(1f, 0f).apply {
            duration = EXIT_DURATION
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // AlphaAnimation has no visibility property, so visibility here is the view's
                    // own, and the notice is hidden once the fade ends.
                    animationStatus = ANIMATION_IDLE
                    visibility = INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    // The hide timer restarts at the gift's own duration with no slide time added, because the
    // notice is already on screen. For example, a duration of 3000 hides the notice 3000 ms after
    // the latest combo.
    fun updateCombo(liveGiftBean: LiveGift) {
        val duration: Long = liveGiftBean.duration
        this.liveGiftBean = liveGiftBean
        comboView.text = "  x${liveGiftBean.count}  "
        handler.removeMessages(MSG_WHAT_HIDE)
        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE, duration)
        comboView.startAnimation(countAnimation)
    }

    fun addSmallGift(liveGiftBean: LiveGift) {
        // The slide time is added so the notice is fully visible for the whole duration. A
        // duration of 3000 gives a hide at 3300 ms, 300 ms of it spent sliding in.
        val duration: Long = TRANSLATE_DURATION + liveGiftBean.duration
        this.liveGiftBean = liveGiftBean
        bindGift(liveGiftBean)
        comboView.text = "  x${liveGiftBean.count}  "
        visibility = VISIBLE
        animationStatus = ANIMATION_TRANSLATE
        handler.removeMessages(MSG_WHAT_HIDE)
        handler.sendEmptyMessageDelayed(MSG_WHAT_HIDE, duration)
        comboView.startAnimation(countAnimation)
        // Any running animation, such as a fade still going, is cleared so the slide in starts
        // fresh.
        clearAnimation()
        startAnimation(enterAnimation)
    }

    private fun bindGift(liveGiftBean: LiveGift) {
        nameView.text = liveGiftBean.user.name

        val toUser = liveGiftBean.toUser

        val name = toUser.name

        // 送给主播且不是连麦模式时，只显示礼物名称
        val giftName = if (hostUserUuid.isNullOrEmpty() || toUser.uuid != hostUserUuid || isCoLiveMode?.invoke() == true) {
            App.context.getString(R.string.live_co_send_gift_format, "$name ${liveGiftBean.gift.name}")
        } else {
            App.context.getString(R.string.live_send_gift_format, liveGiftBean.gift.name)
        }
        giftNameView.text = giftName

        val avatarUrl = ImageUrls.getImageUrl(liveGiftBean.gift.thumbImageUuid, avatarMargin)
        giftView.setImageURI(avatarUrl)

        // The click handler captures the gift passed to bindGift. Combos applied later through
        // updateCombo do not change what is reported on click.
        setOnClickListener {
            // 只有礼物显示完成后才开始响应点击操作
            if (animationStatus == ANIMATION_TRANSLATE_OVER) {
                onSmallGiftClickListener?.invoke(liveGiftBean)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MSG_WHAT_HIDE -> {
                // The current gift is cleared as soon as hiding starts, before the fade has
                // finished.
                liveGiftBean = null
                animationStatus = ANIMATION_EXIT
                startAnimation(exitAnimation)
                handler.removeMessages(MSG_WHAT_EXIT)
                // 300 ms is longer than the 200 ms fade, so the listener runs after the fade has
                // ended and the state is back to IDLE.
                handler.sendEmptyMessageDelayed(MSG_WHAT_EXIT, 300L)
            }
            MSG_WHAT_EXIT -> {
                addSmallGiftListener?.invoke()
            }
            else -> {
            }
        }
        // Every message is reported as handled, including unknown what values.
        return true
    }

    override fun onDetachedFromWindow() {
        // A null token removes every pending hide and exit message, so neither the fade nor the
        // listener fires after detach.
        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        visibility = INVISIBLE
        super.onDetachedFromWindow()
    }
}
