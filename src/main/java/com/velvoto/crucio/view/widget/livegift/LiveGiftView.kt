/*
 * Shows one incoming gift as a banner that slides in from the left, pulses its count when repeats
 * arrive, and fades out once the gift's duration has passed. showGift binds the sender, text and
 * images, schedules hide message 1 and starts the slide-in, while updateGiftCount only refreshes
 * the count and pushes message 1 back. On message 1 the Handler starts the 200 ms fade, clears
 * liveGiftBean and posts message 2 after 300 ms, which calls addGiftListener. animationStatus is
 * shared by the animation listeners, the Handler and the avatar click guard.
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
import com.umeng.umzid.pro.cjf
import com.umeng.umzid.pro.dbx
import com.umeng.umzid.pro.fpd

/**
 * giftSource only chooses which layout is inflated.
 */
class LiveGiftView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    giftSource: Int = 1
) : FrameLayout(context, attrs), Handler.Callback {

    /**
     * Set on every show or update and cleared to null when the exit starts, so it is non-null
     * while the banner is entering or shown.
     */
    var liveGiftBean: dbx.i? = null

    /**
     * Invoked both when a count pulse ends and 300 ms after the exit fade starts.
     */
    var addGiftListener: (() -> Unit)? = null
    var onGiftClickListener: ((dbx.i) -> Unit)? = null

    /**
     * When this returns true, the recipient's name is always included in the banner text.
     */
    var isCoLiveMode: (() -> Boolean)? = null

    var hostUserUuid: String? = null

    /**
     * Built with this view as its callback, so messages 1 and 2 are handled in handleMessage.
     */
    private val handler = Handler(this)

    // 0: hidden, 1: entering, 2: shown, 3: exiting
    var animationStatus = 0
    /**
     * These sizes are passed with the image ids when the image URIs are built in bindGiftInfo.
     */
    private var avatarSize = fpd.a(App.getContext(), R.dimen.user_avatar_size_38)
    private var avatarWidgetSize = fpd.a(App.getContext(), R.dimen.user_avatar_widget_size_48)

    private val imageView: SimpleDraweeView
    private val countView: AppCompatTextView
    private val avatarView: SimpleDraweeView
    private val nameView: TextView
    private val textView: TextView
    private lateinit var countAnimation: ScaleAnimation
    private lateinit var enterAnimation: Animation
    private lateinit var exitAnimation: AlphaAnimation

    init {
        // giftSource 1 is video live, anything else is audio live
        val resId = if (giftSource == 1) {
            R.layout.widget_gift_frame_video_layout
        } else {
            R.layout.widget_gift_frame_audio_layout
        }
        // The view is attached to this FrameLayout, and both layouts must contain all five ids
        // because the fields are non-null.
        val root = LayoutInflater.from(context).inflate(resId, this, true)
        imageView = root.findViewById(R.id.image_view)
        countView = root.findViewById(R.id.count_view)
        avatarView = root.findViewById(R.id.avatar_view)
        nameView = root.findViewById(R.id.name_view)
        textView = root.findViewById(R.id.text_view)

        imageView.setLegacyVisibilityHandlingEnabled(false)
        avatarView.setLegacyVisibilityHandlingEnabled(false)

        createCountAnimation()
        createEnterAnimation()
        createExitAnimation()
    }

    private fun createCountAnimation() {
        // The size grows by 20% around the centre, and CycleInterpolator(0.5f) takes it up and
        // back: 1.2x at 150 ms, returning to 1x at 300 ms.
        val scale = ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scale.duration = 300L
        scale.interpolator = CycleInterpolator(0.5f)
        scale.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                addGiftListener?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        countAnimation = scale
    }

    private fun createEnterAnimation() {
        // Starts one full width of the view to the left and ends in place, with no vertical
        // movement.
        val translateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
            0f, Animation.RELATIVE_TO_SELF, 0f)
        translateAnimation.duration = 300
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Avatar clicks only take effect from this point on.
                animationStatus = 2
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })

        enterAnimation = translateAnimation
    }

    private fun createExitAnimation() {
        val alphaAnimation = AlphaAnimation(1F, 0F)
        alphaAnimation.duration = 200
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                animationStatus = 0
                // INVISIBLE keeps the banner's space in the layout.
                visibility = INVISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        exitAnimation = alphaAnimation
    }

    /**
     * Does not replay the slide-in. The hide timer restarts in full, so with a duration of 3000
     * the banner hides 3000 ms after the latest update.
     */
    fun updateGiftCount(liveGift: dbx.i) {
        val duration = liveGift.duration
        liveGiftBean = liveGift

        countView.text = "x${liveGift.count}"
        countView.startAnimation(countAnimation)

        // message 1: display time is over, start the exit animation
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, duration.toLong())
    }

    fun showGift(liveGift: dbx.i) {
        // Adds the 300 ms of the slide-in, so the gift stays fully in place for its whole
        // duration: 3000 becomes a hide at 3300 ms.
        val duration = liveGift.duration + 300
        liveGiftBean = liveGift

        bindGiftInfo(liveGift)

        countView.text = "x${liveGift.count}"

        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, duration.toLong())

        visibility = VISIBLE
        animationStatus = 1

        // Drops any animation still running on the view, such as a fade from a previous gift,
        // before the slide-in starts.
        clearAnimation()
        startAnimation(enterAnimation)
    }

    private fun bindGiftInfo(liveGift: dbx.i) {
        val user = liveGift.user

        val toUserName = liveGift.toUser.name
        // Recipient and gift name are shown when there is no host uuid, the recipient is not the
        // host, or co-live mode is on. With host "h", recipient "h" and co-live false, only the
        // gift name is shown.
        val text: CharSequence = if (hostUserUuid.isNullOrEmpty() || liveGift.toUser.uuid != hostUserUuid || isCoLiveMode?.invoke() == true) {
            App.getContext().getString(R.string.live_co_send_gift_format, "$toUserName ${liveGift.gift.name}")
        } else {
            App.getContext().getString(R.string.live_send_gift_format, liveGift.gift.name)
        }

        nameView.text = user.name
        textView.text = text
        imageView.setImageURI(cjf.c(liveGift.gift.thumbImageUuid, avatarWidgetSize))
        avatarView.setImageURI(cjf.c(user.avatarUuid, avatarSize))
        // Replaced on every bind, so a click reports the gift bound most recently.
        avatarView.setOnClickListener {
            // Clicks are ignored while the banner is entering, exiting or hidden.
            if (animationStatus == 2) {
                onGiftClickListener?.invoke(liveGift)
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                liveGiftBean = null
                animationStatus = 3
                startAnimation(exitAnimation)

                // message 2: exit animation has finished
                handler.removeMessages(2)
                // 300 ms is longer than the 200 ms fade, so the fade has ended by the time message
                // 2 arrives.
                handler.sendEmptyMessageDelayed(2, 300)
            }

            2 -> {
                addGiftListener?.invoke()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        // Removes any pending messages 1 and 2, so neither a hide nor addGiftListener fires after
        // the view is detached.
        handler.removeCallbacksAndMessages(null)
        clearAnimation()
        visibility = GONE
        super.onDetachedFromWindow()
    }
}
