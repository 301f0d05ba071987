/*
 * Shows one gift banner with the sender's avatar, a receiver label, the gift icon and a count. The
 * banner slides in from the left and fades out once the gift's duration has passed. A main-thread
 * handler times the exit, and updateGiftCount can refresh the count and push that exit back while
 * the banner is up. addGiftListener is called both at the end of each count pulse and 300 ms after
 * the exit starts, which gives the owner a signal at each of those points.
 */
package com.velvoto.crucio.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velvoto.crucio.databinding.WidgetGiftFrameLayoutBinding
import unnamed.DimenUtils
import image.ImageUrls
import livemessage.LiveMessage

@SuppressLint("SetTextI18n")
class LiveGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Handler.Callback {
    private val handler = Handler(Looper.getMainLooper(), this)
    private val binding: WidgetGiftFrameLayoutBinding
    private val avatarSize = DimenUtils.dpToPx(36)
    private val giftIconSize = DimenUtils.dpToPx(42)

    private lateinit var enterAnimation: Animation
    private lateinit var exitAnimation: AlphaAnimation
    private lateinit var countAnimation: ScaleAnimation

    /**
     * Becomes 1 in showGift, 2 when the enter slide ends, 3 at the exit message and 0 when the
     * fade ends; only state 2 lets avatar clicks through.
     */
    var animationStatus = 0 // 0: 待显示, 1: 正在进入, 2: 已进入, 3: 正在消失
    /**
     * Holds the gift currently on screen and is set to null as soon as the exit begins.
     */
    var liveGiftBean: LiveMessage.Gift? = null
    var addGiftListener: (() -> Unit)? = null
    var onGiftClickListener: ((LiveMessage.Gift) -> Unit)? = null

    init {
        binding = WidgetGiftFrameLayoutBinding.inflate(LayoutInflater.from(context), this)
        binding.iconImage.setLegacyVisibilityHandlingEnabled(false)
        binding.coverImage.setLegacyVisibilityHandlingEnabled(false)

        initAnimations()
    }

    /**
     * Message 1 is scheduled for the gift's duration plus the 300 ms enter slide, so for a 3000 ms
     * gift the fade starts 3300 ms after this call. Calling this again replaces any pending exit.
     */
    fun showGift(liveGift: LiveMessage.Gift, isToUserDirect: Boolean) {
        val duration = liveGift.duration + 300

        liveGiftBean = liveGift
        bindGift(liveGift, isToUserDirect)

        binding.titleText.text = "x${liveGift.count}"
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, duration)

        isVisible = true
        animationStatus = 1
        clearAnimation()
        startAnimation(enterAnimation)
    }

    fun bindGift(liveGift: LiveMessage.Gift, isToUserDirect: Boolean) {
        binding.countText.text = liveGift.user.displayName()
        // The label is "self" when sender and receiver share a uuid and "host" when isToUserDirect
        // is set; otherwise it is the receiver's display name. The self check takes precedence
        // over the flag.
        val toText = if (liveGift.user.uuid == liveGift.receiver.uuid) {
            "自己"
        } else if (isToUserDirect) {
            "主持"
        } else {
            liveGift.receiver.displayName()
        }
        binding.priceText.text = "送给 $toText"
        binding.iconImage.setImageURI(ImageUrls.buildImageUrl(liveGift.giftInfo.imageUuid, giftIconSize))
        binding.coverImage.setImageURI(ImageUrls.getAvatarUrl(liveGift.user.avatarUuid, avatarSize))
        // Clicks during the slide-in or the fade-out are ignored.
        binding.coverImage.setOnClickListener {
            if (animationStatus == 2) {
                onGiftClickListener?.invoke(liveGift)
            }
        }
    }

    private fun initAnimations() {
        countAnimation = ScaleAnimation(
            1.0f, 1.2f, 1.0f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).also {
            it.duration = 300L
            // Half a sine cycle makes the scale rise to 1.2 at 150 ms and fall back to 1.0 at 300
            // ms, so the count pulses once.
            it.interpolator = CycleInterpolator(0.5f)
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    addGiftListener?.invoke()
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
        }

        enterAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f
        ).also {
            it.duration = 300L
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    animationStatus = 2
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }

        exitAnimation = AlphaAnimation(1f, 0f).also {
            it.duration = 200L
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    animationStatus = 0
                    // isInvisible keeps the frame's size while it is hidden.
                    isInvisible = true
                }

                override fun onAnimationRepeat(animation: Animation) {}

            })
        }
    }

    /**
     * Unlike showGift, no 300 ms is added because the banner is already in place; the exit timer
     * restarts from now at the new gift's duration.
     */
    fun updateGiftCount(liveGift: LiveMessage.Gift) {
        val duration = liveGift.duration

        liveGiftBean = liveGift

        binding.titleText.text = "x${liveGift.count}"
        binding.titleText.startAnimation(countAnimation)
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, duration)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                liveGiftBean = null
                animationStatus = 3
                startAnimation(exitAnimation)
                handler.run {
                    removeMessages(2)
                    // The 300 ms delay outlasts the 200 ms fade, so addGiftListener runs after the
                    // banner is already hidden.
                    sendEmptyMessageDelayed(2, 300L)
                }
            }
            2 -> {
                addGiftListener?.invoke()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Dropping the pending messages means neither a scheduled exit nor the follow-up
        // addGiftListener call fires after detach.
        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        isVisible = false
        super.onDetachedFromWindow()
    }

    private companion object
}
