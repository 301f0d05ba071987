/*
 * Draws one seat of a live audio room: avatar with widget, seat number or host label, name, score
 * and a speaking animation, all sized from a style attribute. bindSeat chooses the empty or user
 * layout and sets the matching click listener. Binding a user stores it in currentSeat, and
 * binding an empty seat clears it. The mic, volume and score update methods compare a user uuid
 * against currentSeat and do nothing when it is null or differs, so they only take effect after a
 * user is bound. setMicVisible is the shared step that swaps the index label for the microphone
 * view and stops the animation.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.velvoto.crucio.R
import livemodel.LiveSeatInfo
import density.DpUtils
import unnamed.DimenUtils
import profile.LiveUserProfile
import databinding.LiveAudioSeatBinding
import formatter.NumberTextFormatter
import volume.VolumeInfo
import app.image.ImageUrlBuilder as ImageUrlHelper

class LiveAudioSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Values of the po_live_audio_seat_type attribute. Any other value, including the -1 default
     * used when the attribute is absent, selects the plain dimens.
     */
    companion object {
        private const val STYLE_TYPE_LARGE = 0
        private const val STYLE_TYPE_SMALL = 1
    }

    var userSeatClickListener: ((LiveSeatInfo.UserSeatInfo) -> Unit)? = null
    var emptySeatClickListener: (() -> Unit)? = null

    /**
     * Holds the bound user seat, or null for an empty seat. updateUserScore writes new scores into
     * this same object.
     */
    private var currentSeat: LiveSeatInfo.UserSeatInfo? = null
    private val avatarSize: Int
    private val iconSize: Int

    private var binding: LiveAudioSeatBinding

    init {
        binding = LiveAudioSeatBinding.inflate(LayoutInflater.from(context), this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveAudioSeatView, defStyleAttr, 0)
        val styleType = typedArray.getInt(R.styleable.LiveAudioSeatView_po_live_audio_seat_type, -1)
        typedArray.recycle()

        val avatarSizeDimen = when (styleType) {
            STYLE_TYPE_LARGE -> R.dimen.live_audio_seat_size_large
            STYLE_TYPE_SMALL -> R.dimen.live_audio_seat_size_small
            else -> R.dimen.live_audio_seat_size
        }
        avatarSize = DimenUtils.getDimensionPixelSize(context, avatarSizeDimen)

        val iconSizeDimen = when (styleType) {
            STYLE_TYPE_LARGE -> R.dimen.live_audio_seat_image_size_large
            STYLE_TYPE_SMALL -> R.dimen.live_audio_seat_image_size_small
            else -> R.dimen.live_audio_seat_image_size
        }
        iconSize = DimenUtils.getDimensionPixelSize(context, iconSizeDimen)
        binding.avatarLayout.layoutParams = LayoutParams(avatarSize, avatarSize)
        binding.avatarView.layoutParams = FrameLayout.LayoutParams(iconSize, iconSize).apply {
            gravity = Gravity.CENTER
        }

        binding.volumeView.setPath("assets://live_wave.pag")
        binding.volumeView.setRepeatCount(-1)

        // Small seats get larger text: the index is 12sp, against 9sp for large and default seats.
        // The microphone view is then a square of the same number in dp, for example 12dp for
        // small seats.
        val indexTextSize = if (styleType == STYLE_TYPE_SMALL) {
            12
        } else {
            9
        }
        binding.indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, indexTextSize.toFloat())

        val microphoneSize = DpUtils.getPixel(indexTextSize)
        binding.microphoneView.layoutParams = binding.microphoneView.layoutParams.apply {
            width = microphoneSize
            height = microphoneSize
        }

        val nameTextSize = if (styleType == STYLE_TYPE_SMALL) {
            16F
        } else {
            12F
        }
        binding.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize)

        val scoreTextSize = if (styleType == STYLE_TYPE_SMALL) {
            13
        } else {
            10
        }
        // The score icon is a square matching the score text size in dp, for example 13dp for
        // small seats. The score text may not grow wider than the avatar image.
        val scoreTextSizePx = DpUtils.getPixel(scoreTextSize)
        binding.scoreView.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, scoreTextSize.toFloat())
            setIcon(R.drawable.ic_live_score, scoreTextSizePx, scoreTextSizePx, ColorStateList.valueOf(0x66FFFFFF))
            maxWidth = iconSize
        }
    }

    /**
     * The width is always forced to exactly the avatar size, whatever the content, while the
     * height follows the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(avatarSize, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    /**
     * Only the seat whose user matches targetUserUuid reacts. Its mic shows as in use only if the
     * seat uses it and it is not disabled.
     */
    @Synchronized
    fun updateMicState(targetUserUuid: String, disable: Boolean) {
        val seat = currentSeat ?: return
        if (targetUserUuid != seat.userUuid) {
            return
        }

        setMicVisible(seat.isUsingMic && !disable)
    }

    @Synchronized
    fun refreshMuteState(disableUserUuids: MutableSet<String>, currentUserUuid: String) {
        val seat = currentSeat ?: return
        // The local user's own seat is left unchanged here.
        if (currentUserUuid == seat.userUuid) {
            return
        }

        val disable = disableUserUuids.contains(seat.userUuid)
        setMicVisible(seat.isUsingMic && !disable)
    }

    @Synchronized
    fun onVolumeChanged(volume: VolumeInfo) {
        if (volume.userUuid != currentSeat?.userUuid) {
            return
        }

        if (volume.isSpeaking) {
            binding.volumeView.visibility = VISIBLE
            if (!binding.volumeView.isPlaying) {
                binding.volumeView.play()
            }
        } else {
            binding.volumeView.visibility = GONE
            if (binding.volumeView.isPlaying) {
                binding.volumeView.pause()
            }
        }
    }

    @Synchronized
    fun refreshVolume(volumeMap: Map<String, VolumeInfo>, currentUserUuid: String) {
        val seat = currentSeat ?: return

        val user = seat.streamInfo?.user ?: return
        val userUuid = user.uuid
        // The local user's seat is left unchanged here.
        if (userUuid == currentUserUuid) {
            return
        }

        // A user missing from volumeMap counts as silent, so the animation is hidden.
        if (volumeMap[userUuid]?.isSpeaking == true) {
            binding.volumeView.visibility = VISIBLE
            if (!binding.volumeView.isPlaying) {
                binding.volumeView.play()
            }
        } else {
            binding.volumeView.visibility = GONE
            if (binding.volumeView.isPlaying) {
                binding.volumeView.pause()
            }
        }
    }

    /**
     * Clearing currentSeat first makes later mic, volume and score updates ignore this view until
     * a user is bound again.
     */
    fun bindEmptySeat(position: Int, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        currentSeat = null
        val context = binding.root.context

        binding.avatarView.setImageURI(Uri.EMPTY)
        binding.avatarWidgetView.bindAvatarWidget(null, iconSize)

        binding.indexView.isVisible = true
        binding.microphoneView.isVisible = false
        binding.indexView.text = (if (position == 0) context.getString(R.string.live_host) else position.toString())
        binding.visitorJoinView.isVisible = true
        // The name label is an invite prompt when the local user is seated and may invite. It is
        // hidden when the local user is seated without that right, and shows the empty-seat text
        // otherwise.
        if (canInviteCoLive && isCurrentUserInSeat) {
            binding.nameView.isVisible = true
            binding.nameView.text = context.getString(R.string.live_invite)
        } else if (isCurrentUserInSeat) {
            binding.nameView.isVisible = false
        } else {
            binding.nameView.isVisible = true
            binding.nameView.text = context.getString(R.string.live_empty_seat)
        }

        // isInvisible keeps the score's space in the layout, unlike GONE.
        binding.scoreView.isInvisible = true
        binding.volumeView.isVisible = false
    }

    fun bindStreamSeatInfo(position: Int, seatInfo: LiveSeatInfo.UserSeatInfo) {
        currentSeat = seatInfo

        val user = seatInfo.streamInfo.user
        binding.avatarView.setImageURI(ImageUrlHelper.getAvatarUrl(user.avatarUuid, iconSize))
        binding.avatarWidgetView.bindAvatarWidget(user.decoration?.avatarWidget, iconSize)

        //加入的观众
        binding.visitorJoinView.isVisible = false
        // Index 0 is always labeled as host, and other positions show their number.
        binding.indexView.text = (if (position == 0) context.getString(R.string.live_host) else position.toString())
        binding.nameView.isVisible = true
        binding.nameView.text = user.displayName

        binding.scoreView.isVisible = true
        binding.scoreView.text = NumberTextFormatter.format(seatInfo.score)
    }

    fun updateUserScore(user: LiveUserProfile, userScore: Long) {
        val seat = currentSeat ?: return
        if (user.uuid != seat.userUuid) {
            return
        }

        // The score is written into the shared seat object, so a later rebind with the same
        // instance shows it too.
        seat.score = userScore

        binding.scoreView.text = NumberTextFormatter.format(seat.score)
    }

    /**
     * The click listener is replaced on every bind, so a reused view never fires the listener of
     * its previous seat type. Any other LiveSeatInfo subtype leaves the view unchanged.
     */
    fun bindSeat(position: Int, seatInfo: LiveSeatInfo, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        if (seatInfo is LiveSeatInfo.EmptySeatInfo) {
            bindEmptySeat(position, canInviteCoLive, isCurrentUserInSeat)
            binding.root.setOnClickListener {
                emptySeatClickListener?.invoke()
            }
        } else if (seatInfo is LiveSeatInfo.UserSeatInfo) {
            bindStreamSeatInfo(position, seatInfo)
            binding.root.setOnClickListener {
                userSeatClickListener?.invoke(seatInfo)
            }
        }
    }

    /**
     * Hiding the mic also hides and pauses the speaking animation. Showing it does not restart the
     * animation, which waits for the next volume update.
     */
    fun setMicVisible(usingMic: Boolean) {
        if (!usingMic) {
            binding.volumeView.isVisible = false
            if (binding.volumeView.isPlaying) {
                binding.volumeView.pause()
            }
        }
        binding.indexView.isVisible = usingMic
        binding.microphoneView.isVisible = !usingMic
    }
}
