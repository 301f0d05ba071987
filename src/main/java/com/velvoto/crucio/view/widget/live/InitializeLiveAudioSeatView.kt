/*
 * Builds one audio-room seat as a vertical, horizontally centred column inflated into this view,
 * holding the avatar, a voice wave, labels, a hot value and a gift icon. The constructor finds
 * each child once, then builds giftAnimator from giftView. The gift animation sets the public
 * animatorRunning flag on start and clears it on end or cancel. Detaching from the window cancels
 * it. Avatar rounding, sizes, margins and click callbacks are kept as fields.
 */
package com.velvoto.crucio.view.widget.live

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import li.etc.skycommons.view.ViewUtil
import app.user.UserProfile as LiveUserProfile

class InitializeLiveAudioSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Plain circular crop. avatarBorderRoundingParams is the same circle plus a white border.
     */
    private val avatarRoundingReversedParams = RoundingParams()
    private val avatarBorderRoundingParams = RoundingParams()
    private val placeholderDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.transparent_white_10))
    private var enabled: Boolean = true
    private val normalSize = ViewUtil.getDimensionPixelSize(context, R.dimen.live_normal_avatar_size)
    private val expandedSize = ViewUtil.getDimensionPixelSize(context, R.dimen.live_expanded_avatar_size)
    private var currentSize = normalSize
    private val normalMargin = ViewUtil.getDimensionPixelSize(context, R.dimen.live_normal_avatar_margin)
    private val compactMargin = ViewUtil.getDimensionPixelSize(context, R.dimen.live_compact_avatar_margin)
    private var currentMargin = compactMargin
    /**
     * True from the gift animation's start until it ends or is cancelled, so callers can check
     * whether the effect is playing.
     */
    var animatorRunning = false
    var userSeatClickListener: ((LiveUserProfile) -> Unit)? = null
    var emptySeatClickListener: (() -> Unit)? = null

    private val rootView: View
    private val avatarLayout: View
    private val avatarView: SimpleDraweeView
    private val waveView: InitializeLiveAudioWaveView
    private val leaveView: View
    private val labelView: TextView
    private val nameView: TextView
    private val hotValueView: TextView
    private val giftView: SimpleDraweeView
    private val giftAnimator: AnimatorSet

    init {
        // Lets children draw past this layout's edges instead of being clipped.
        clipChildren = false

        // With attachToRoot true, inflate returns this layout itself, so rootView is this view and
        // the lookups below search its inflated children.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_widget_initialize_live_audio_seat, this, true)

        avatarLayout = rootView.findViewById(R.id.live_audio_seat_avatar_layout)
        avatarView = rootView.findViewById(R.id.live_audio_seat_avatar_view)
        waveView = rootView.findViewById(R.id.live_audio_seat_wave_view)
        leaveView = rootView.findViewById(R.id.live_audio_seat_leave_view)
        labelView = rootView.findViewById(R.id.live_audio_seat_label_view)
        nameView = rootView.findViewById(R.id.live_audio_seat_name_view)
        hotValueView = rootView.findViewById(R.id.live_audio_seat_hot_value_view)
        giftView = rootView.findViewById(R.id.live_audio_seat_gift_view)

        avatarRoundingReversedParams.roundAsCircle = true

        avatarBorderRoundingParams.apply {
            roundAsCircle = true
            // 1dp is converted with the system display metrics, not this context's.
            borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, Resources.getSystem().displayMetrics)
            borderColor = ContextCompat.getColor(context, R.color.white)
        }

        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        // 礼物动效
        giftAnimator = createGiftAnimator()
    }

    /**
     * Plays four animators on giftView at once, timed only by start delays: a pop-in over the
     * first 400ms, a hold, then a burst ending at 1650ms. Each call returns a new set.
     */
    fun createGiftAnimator(): AnimatorSet {
        val list = mutableListOf<Animator>()

        // Keyframes 0, 0, 1.5, 1 split 400ms into three steps of about 133ms. The icon stays
        // hidden for the first step, overshoots to 1.5x by about 267ms, and settles at 1x at
        // 400ms.
        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 0f, 1.5f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 0f, 1.5f, 1f)
        ).apply {
            interpolator = LinearInterpolator()
            duration = 400
        }
        list.add(scaleAnimator)

        // Fades in over the first 200ms with the default interpolator.
        val alphaAnimator = ObjectAnimator.ofFloat(giftView, View.ALPHA, 0f, 1f).apply {
            duration = 200
        }
        list.add(alphaAnimator)

        val scaleAnimator2 = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.6f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.6f)
        ).apply {
            interpolator = LinearInterpolator()
            // Starts at 1400ms and runs 250ms, reaching 1.6x at 1650ms.
            startDelay = 1400
            duration = 250
        }
        list.add(scaleAnimator2)

        val alphaAnimator2 = ObjectAnimator.ofFloat(giftView, View.ALPHA, 1f, 0f).apply {
            // Begins at 1550ms and lasts 100ms, so the icon is fully transparent exactly when the
            // growth ends at 1650ms.
            startDelay = 1400 + 150
            duration = 100
        }
        list.add(alphaAnimator2)

        return AnimatorSet().apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    animatorRunning = true
                }

                // AnimatorSet also reports onAnimationEnd after a cancel, so the flag is cleared
                // on both paths.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animatorRunning = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    animatorRunning = false
                }
            })
            playTogether(list)
        }
    }

    override fun onDetachedFromWindow() {
        // 取消动画
        giftAnimator.cancel()
        super.onDetachedFromWindow()
    }
}
