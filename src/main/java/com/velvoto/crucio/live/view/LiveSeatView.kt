/*
 * Renders one live-room seat, either empty or holding a user, inside a ConstraintLayout whose
 * child layout and fixed size depend on a seat style from 1 to 5. setSeatStyle inflates the
 * matching view binding, and the private getters pick the child views out of whichever binding is
 * current; getters for views every style has throw while no binding exists. The bind methods fill
 * those views from LiveSeat data and store the seated user in streamSeatInfo. The volume, mute and
 * score update methods act only when their data matches that stored user. A queue of timed PAG
 * seat effects plays one effect at a time, timed by a coroutine in the view tree's lifecycle
 * scope, and is cleared whenever the seated user changes.
 */
package com.velvoto.crucio.live.view

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.WidgetLiveSeatChatBinding
import com.velvoto.crucio.databinding.WidgetLiveSeatHatBinding
import com.velvoto.crucio.databinding.WidgetLiveSeatPkLargeBinding
import com.velvoto.crucio.databinding.WidgetLiveSeatPkSmallBinding
import com.velvoto.crucio.databinding.WidgetLiveSeatRadioBinding
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.live.view.avatar.LiveAvatarWidgetView
import db.AvatarFrameModel
import density.DensityUtils as DimenUtils
import screen.ScreenUtils
import storage.CacheFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import image.ImageUrls
import li.etc.skywidget.cardlayout.CardFrameLayout
import org.libpag.PAGImageView
import livemodel.LiveSeat
import xc.format
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import unnamed.User

class LiveSeatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Seat style code that selects the inflated layout, the measured size and the PK/hat
     * behaviour; -1 means no layout has been inflated yet.
     */
    private var seatStyle = -1
    private var honorGuestSeat = false
    /**
     * Binding of the currently inflated style layout, null until setSeatStyle receives a style
     * from 1 to 5; every view getter below switches on its runtime type.
     */
    private var binding: ViewBinding? = null

    /**
     * Callbacks run by the click listener that bindSeat installs: the user one receives the seat
     * that was bound, the empty one takes no arguments.
     */
    var userSeatClickListener: ((LiveSeat.SeatUser) -> Unit)? = null
    var emptySeatClickListener: (() -> Unit)? = null

    // The Java setter forms callers use for the two listeners.
    @JvmName("setUserSeatClickListenerAlias")
    fun setUserSeatClickListener(listener: ((LiveSeat.SeatUser) -> Unit)?) {
        userSeatClickListener = listener
    }

    /**
     * The properties already produce JVM setters with these same signatures, so these functions
     * need a different JVM name to compile; calling either one is the same as assigning the
     * property.
     */
    @JvmName("setEmptySeatClickListenerAlias")
    fun setEmptySeatClickListener(listener: (() -> Unit)?) {
        emptySeatClickListener = listener
    }
    /**
     * Pending effects for the seated user; playNextEffect takes them from the head one at a time,
     * and set_seatInfo empties the queue when the user changes.
     */
    private val effectQueue = LinkedBlockingDeque<SeatEffect>()
    private var effectJob: Job? = null
    /**
     * Effect now on screen; while it is non-null, playNextEffect will not start another.
     */
    private var currentEffect: SeatEffect? = null
    /**
     * Duration of the current effect plus any extra seconds, in milliseconds, read once by the
     * timer when it starts; stopEffect resets it to 0.
     */
    private var effectRemainingMillis: Long = 0
    /**
     * User now bound to this seat, or null for an empty seat; the updates driven by volume, mute
     * and seat maps compare against its uuid.
     */
    private var streamSeatInfo: LiveSeat.SeatUser? = null

    fun getStreamSeatInfo(): LiveSeat.SeatUser? = streamSeatInfo

    /**
     * When true, onMeasure shrinks the fixed seat size to 80%.
     */
    private var isScaled = false

    // 空麦位时显示固定文案
    private var nameOverride = false

    /**
     * Reads the boolean flags and the style by index from the LiveSeatView styleable; the style is
     * applied only after recycle, and only when the attribute was given.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LiveSeatView,
            defStyleAttr,
            0
        ).apply {
            val styleInt = getInt(2, -1)
            honorGuestSeat = getBoolean(0, false)
            nameOverride = getBoolean(1, false)

            recycle()

            if (styleInt != -1) {
                // setSeatStyle runs updateHonorGuestStyle, so honorGuestSeat must already be read
                // when this line runs.
                setSeatStyle(styleInt)
            }
        }
    }

    /**
     * Only a real change triggers requestLayout, so onMeasure can recompute the scaled size.
     */
    fun setScaled(value: Boolean) {
        if (isScaled == value) {
            return
        }
        isScaled = value
        requestLayout()
    }

    /**
     * Only stores the flag; the empty-seat text changes on the next bindEmptySeat.
     */
    fun setNameOverride(value: Boolean) {
        if (nameOverride == value) {
            return
        }
        nameOverride = value
    }

    /**
     * A null value, or a user with a different uuid, counts as a seat change: pending and playing
     * effects belong to the old user, so they are dropped. The same uuid only swaps the data
     * object, so a running effect keeps playing.
     */
    private fun set_seatInfo(value: LiveSeat.SeatUser?) {
        if (value == null || value.userUuid() != streamSeatInfo?.userUuid()) {
            //麦位切换了，所以要清空之前的特效数据
            effectQueue.clear()
            stopEffect()
            streamSeatInfo = value
        } else {
            //只要数据更新即可，不需要清空和清理
            streamSeatInfo = value
        }
    }

    @Synchronized
    fun updateMuteUsers(muteUserUuids: Collection<String>, currentUserUuid: String) {
        // Handles other users' seats only; the current user's own seat is handled by
        // updateMuteForUser, which does the reverse check. The mic shows as open only if the seat
        // data says it is open and the uuid is not in the mute list.
        val seatInfo1 = streamSeatInfo ?: return
        if (currentUserUuid == seatInfo1.userUuid()) {
            return
        }

        val isMuteUser = muteUserUuids.contains(seatInfo1.userUuid())
        updateMicState(seatInfo1.isMicOpen() && !isMuteUser)
    }

    /**
     * Shows and loops the sound wave while talking, and hides and pauses it otherwise; the
     * isPlaying checks keep repeated volume callbacks from restarting or re-pausing the animation.
     */
    fun updateSoundWave(isTalking: Boolean) {
        if (isTalking) {
            soundWaveView.visibility = VISIBLE
            if (!soundWaveView.isPlaying) {
                soundWaveView.play()
            }
        } else {
            soundWaveView.visibility = GONE
            if (soundWaveView.isPlaying) {
                soundWaveView.pause()
            }
        }
    }

    /**
     * Ignores volume reports for any uuid other than the seated user's. With an empty seat the
     * stored uuid is null, so any report carrying a uuid is skipped.
     */
    @Synchronized
    fun onVolumeChanged(volume: SeatVolume) {
        val newUuid = volume.uuid
        val oldUuid = streamSeatInfo?.userUuid()
        if (newUuid != oldUuid) {
            return
        }
        updateSoundWave(volume.isTalking)
    }

    @Synchronized
    fun onVolumeMapChanged(volumeMap: Map<String, SeatVolume>, currentUserUuid: String) {
        // Skips empty seats, seats without a uuid and the current user's own seat. A seated user
        // missing from the map counts as not talking, so the wave is hidden.
        val seatInfo1 = streamSeatInfo ?: return
        val streamUserUuid = seatInfo1.userUuid() ?: return
        if (streamUserUuid == currentUserUuid) {
            return
        }
        val currentVolume = volumeMap[streamUserUuid]
        updateSoundWave(currentVolume?.isTalking == true)
    }

    /**
     * With compareValue true, an unchanged flag does nothing; setSeatStyle passes false so the
     * freshly inflated index badge and join icon always get the colours. The honor style removes
     * the join icon's tint so the honor invite drawable keeps its own colours; the normal style
     * tints it with the will_white_100 colour.
     */
    fun updateHonorGuestStyle(isHonorGuestSeat: Boolean, compareValue: Boolean) {
        if (compareValue) {
            // 相同的话，不处理
            if (honorGuestSeat == isHonorGuestSeat) {
                return
            }
        }
        honorGuestSeat = isHonorGuestSeat
        if (isHonorGuestSeat) {
            indexLayout.setBackgroundColor(0xFFF8740B.toInt())
            joinView.imageTintList = null
            joinView.setImageResource(R.drawable.ic_live_honor_invite)
        } else {
            indexLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.will_white_100))
            joinView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.will_white_100))
            joinView.setImageResource(R.drawable.ic_live_seat_shangmai)
        }
    }

    /**
     * Repeating the current style is a no-op; otherwise all children are removed and the matching
     * layout is inflated straight into this view.
     */
    fun setSeatStyle(style: Int) {
        if (seatStyle == style) {
            return
        }
        seatStyle = style
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Any value outside 1 to 5 returns here, after the views are cleared and before any
        // binding is assigned, so the setup below does not run.
        binding = when (seatStyle) {
            1 -> WidgetLiveSeatRadioBinding.inflate(inflater, this)
            2 -> WidgetLiveSeatChatBinding.inflate(inflater, this)
            3 -> WidgetLiveSeatHatBinding.inflate(inflater, this)
            4 -> WidgetLiveSeatPkLargeBinding.inflate(inflater, this)
            5 -> WidgetLiveSeatPkSmallBinding.inflate(inflater, this)
            else -> return
        }
        // Looping setup for the wave, effect and sofa animations; the sofa view exists only in
        // styles 1 to 3.
        soundWaveView.setRepeatCount(-1)
        effectView.setRepeatCount(-1)
        sofaView?.setRepeatCount(-1)

        // Skipped in the layout editor preview, where the asset is not loaded; the PK punishment
        // animation exists only in styles 4 and 5 and repeats 5 times per play.
        if (!isInEditMode) {
            pkPunishPagView?.apply {
                path = "assets://live/live_pk_end_punish.pag"
                setRepeatCount(5)
            }
        }

        updateHonorGuestStyle(honorGuestSeat, false)
    }

    /***
     * 头部大头像
     */
    private val avatarView: SimpleDraweeView
        get() {
            // Present in all five layouts; reading it before a valid style is set throws
            // IllegalAccessError, as do the other non-null view getters below.
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.avatarView
                is WidgetLiveSeatChatBinding -> binding1.avatarView
                is WidgetLiveSeatHatBinding -> binding1.avatarView
                is WidgetLiveSeatPkLargeBinding -> binding1.avatarView
                is WidgetLiveSeatPkSmallBinding -> binding1.avatarView
                else -> throw IllegalAccessError()
            }
        }

    private val avatarWidgetView: LiveAvatarWidgetView?
        get() {
            // Only styles 1 to 3 have an avatar widget, so callers must use safe calls.
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.avatarWidgetView
                is WidgetLiveSeatChatBinding -> binding1.avatarWidgetView
                is WidgetLiveSeatHatBinding -> binding1.avatarWidgetView
                else -> null
            }
        }

    /**
     * 动效
     */
    private val effectView: PAGImageView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.seatEffectView
                is WidgetLiveSeatChatBinding -> binding1.seatEffectView
                is WidgetLiveSeatHatBinding -> binding1.seatEffectView
                is WidgetLiveSeatPkLargeBinding -> binding1.seatEffectView
                is WidgetLiveSeatPkSmallBinding -> binding1.seatEffectView
                else -> throw IllegalAccessError()
            }
        }

    private val scoreView: TextView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.scoreView
                is WidgetLiveSeatChatBinding -> binding1.scoreView
                is WidgetLiveSeatHatBinding -> binding1.scoreView
                is WidgetLiveSeatPkLargeBinding -> binding1.scoreView
                is WidgetLiveSeatPkSmallBinding -> binding1.scoreView
                else -> throw IllegalAccessError()
            }
        }

    /**
     * Avatar size is 69% of the seat width: for example, a 200 px seat gives (200 × 0.69).toInt()
     * = 138 px, used both for the image URL size and for the widget.
     */
    private val avatarWidth: Int
        get() = (getSeatWidth().toFloat() * 0.69F).toInt()

    private val pkMVPImageView: ImageView?
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatPkLargeBinding -> binding1.pkMVPImageView
                is WidgetLiveSeatPkSmallBinding -> binding1.pkMVPImageView
                else -> null
            }
        }

    private val pkPunishPagView: PAGImageView?
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatPkLargeBinding -> binding1.pkPunishPagView
                is WidgetLiveSeatPkSmallBinding -> binding1.pkPunishPagView
                else -> null
            }
        }

    /**
     * Clearing the seat info first also drops queued effects and stops the current one. The avatar
     * image and widget are blanked, and the mic-disabled icon is hidden.
     */
    fun bindEmptySeat(position: Int, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        set_seatInfo(null)

        avatarView.setImageURI(Uri.EMPTY)
        avatarWidgetView?.visibility = GONE
        avatarWidgetView?.bindWidget(null, avatarWidth)
        micDisableView.visibility = GONE

        indexView.isVisible = true
        indexView.text = formatIndex(position)

        joinView.visibility = VISIBLE
        // Honor guest seats show the label instead of the index badge and the name; the border
        // width here is converted from dp, while the normal border below passes 1 as a raw pixel
        // width.
        if (honorGuestSeat) {
            avatarView.hierarchy.roundingParams = RoundingParams.asCircle().setBorder(0xABFAF3AA.toInt(), DimenUtils.dp(1f))
            honorGuestSeatLabel?.isVisible = true
            indexLayout.visibility = GONE
            nameView.visibility = GONE
        } else {
            avatarView.hierarchy.roundingParams = RoundingParams.asCircle().setBorder(0x4DFFFFFF, 1f)
            honorGuestSeatLabel?.isVisible = false
            indexLayout.visibility = VISIBLE

            // Text choice when nameOverride is off: if the current user is already seated, the
            // text is an invite prompt (today-trade on PK seats) or the name is hidden when
            // inviting is not allowed; otherwise the text is an up-mic prompt (pending on PK
            // seats).
            if (nameOverride) {
                nameView.visibility = VISIBLE
                nameView.setText(R.string.live_seat_empty_name_override)
            } else {
                if (isCurrentUserInSeat) {
                    if (canInviteCoLive) {
                        nameView.visibility = VISIBLE
                        nameView.setText(if (isPkSeat()) R.string.live_seat_empty_today_trade else R.string.live_seat_empty_invite)
                    } else {
                        nameView.visibility = GONE
                    }
                } else {
                    nameView.visibility = VISIBLE
                    nameView.setText(if (isPkSeat()) R.string.live_seat_empty_pending else R.string.live_seat_empty_upmai)
                }
            }
        }

        scoreView.isVisible = false

        soundWaveView.isVisible = false

        sofaView?.isVisible = false
        pkMVPImageView?.isVisible = false
        stopEffect()
    }

    /**
     * Only PK layouts have this view. The animation plays only for a true lose flag while a user
     * is seated; false, null or an empty seat pause it and hide it.
     */
    fun setPkPunish(lose: Boolean?) {
        pkPunishPagView?.run {
            if (lose == true && streamSeatInfo != null) {
                visibility = VISIBLE
                if (!isPlaying) {
                    play()
                }
            } else {
                pause()
                visibility = GONE
            }
        }
    }

    //实时更新积分
    fun refreshFromSeatMap(seatMap: Map<String, LiveSeat.SeatUser>) {

        // Finds this seat's current user in the map by uuid; an empty seat or a user missing from
        // the map leaves the view unchanged.
        val seatInfo1 = streamSeatInfo ?: return
        val seatInfo = seatMap[seatInfo1.userUuid()] ?: return

        // Replacing the stored object with another one for the same uuid keeps any running effect,
        // since set_seatInfo only clears effects on a uuid change.
        if (streamSeatInfo != seatInfo) {
            set_seatInfo(seatInfo)
        }
        //与bindUserSeat中的基本一致
        val score = if (!isPkSeat() && !isHatSeat()) {
            seatInfo.getScore()
        } else {
            seatInfo.getPkScore()
        }
        scoreView.isVisible = true
        scoreView.text = score.format()
        // On PK seats score is the PK score, so this matches bindUserSeat; on other styles the
        // view is null or the icon is hidden anyway.
        pkMVPImageView?.let { updatePkMvpIcon(it, score, seatInfo.isMvp == true, isPkSeat()) }
    }

    /**
     * 更新麦位上当前用户的信息和声波
     */
    fun updateCurrentUser(currentUser: User) {
        // Only the seat holding the given user is refreshed: the stored seat data takes the new
        // user object, then the sound wave is re-applied from it.
        val seatInfo = streamSeatInfo ?: return
        if (seatInfo.userUuid() == currentUser.uuid) {
            seatInfo.updateUser(currentUser)
            setSoundWaveEffect(seatInfo.seatUser().user().soundWave())
        }
    }

    /**
     * 更新在当前麦位的声波
     */
    fun applySoundWaveIfMatch(animationAssetUrl: String) {
        // Re-runs the wave lookup only for a seat whose wave URL equals the given one, so
        // setSoundWaveEffect can pick up the cached file for that URL; empty seats and users
        // without a wave are skipped.
        val seatInfo = streamSeatInfo ?: return
        val soundWave = seatInfo.seatUser()?.user()?.soundWave() ?: return
        if (soundWave.url == animationAssetUrl) {
            // 如果地址一样, 更新声波
            setSoundWaveEffect(soundWave)
        }
    }

    fun bindUserSeat(position: Int, seatInfo: LiveSeat.SeatUser) {
        // Must run before the views are filled, so effects from a previous occupant are dropped
        // when the uuid differs.
        set_seatInfo(seatInfo)

        val user = seatInfo.seatUser().user()
        // 麦位在加载用户数据的情况下，需要将 ”榮譽嘉賓“ 字眼清除
        honorGuestSeatLabel?.isVisible = false
        // Read once, so the image URL and the widget use the same size.
        val avatarWidth = avatarWidth
        avatarView.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarWidth))
        avatarView.hierarchy.roundingParams = RoundingParams.asCircle().setBorder(0x4D000000, 1f)

        avatarWidgetView?.visibility = VISIBLE
        avatarWidgetView?.run {
            bindWidget(user.avatarWidgetUuid, avatarWidth)
        }

        joinView.visibility = GONE
        indexLayout.visibility = VISIBLE
        indexView.isVisible = true
        indexView.text = formatIndex(position)

        nameView.visibility = VISIBLE
        nameView.text = user.name

        // Kept apart from the displayed score because the MVP icon always uses the PK score.
        val pkScore = seatInfo.getPkScore()
        val score = if (!isHatSeat() && !isPkSeat()) {
            seatInfo.getScore()
        } else {
            pkScore
        }
        scoreView.isVisible = true
        scoreView.text = score.format()

        //声波
        setSoundWaveEffect(seatInfo.seatUser().user().soundWave())
        pkMVPImageView?.let { updatePkMvpIcon(it, pkScore, seatInfo.isMvp == true, isPkSeat()) }

        // Starts the next queued effect if none is running; with an empty queue it hides the
        // effect view.
        playNextEffect()
    }

    fun bindSeat(position: Int, seatInfo: LiveSeat, canInviteCoLive: Boolean, isCurrentUserInSeat: Boolean) {
        when (seatInfo) {
            is LiveSeat.EmptySeat -> {
                bindEmptySeat(position, canInviteCoLive, isCurrentUserInSeat)
                // The listener is replaced on every bind, so a click always reports the seat
                // passed to the latest bindSeat.
                setOnClickListener {
                    emptySeatClickListener?.invoke()
                }
            }

            is LiveSeat.SeatUser -> {
                bindUserSeat(position, seatInfo)
                setOnClickListener {
                    userSeatClickListener?.invoke(seatInfo)
                }
            }
        }
    }

    /**
     * Resumes the effect queue after re-attach; the effect stopped on detach is not put back, so
     * the next queued one starts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        playNextEffect()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the timer and hides the effect so no coroutine outlives the window attachment.
        stopEffect()
    }

    /**
     * Each known style ignores the parent's constraints and measures at an exact size taken from
     * dimension resources; styles 2 and 3 share a size, and an unknown style falls back to normal
     * measuring.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthDimenRes: Int
        val heightDimenRes: Int
        when (seatStyle) {
            1 -> {
                widthDimenRes = R.dimen.radio_and_room_视频直播麦位宽度
                heightDimenRes = R.dimen.radio_and_room_视频直播麦位高度
            }
            2,
            3 -> {
                widthDimenRes = R.dimen.room_chat_麦位宽度
                heightDimenRes = R.dimen.room_chat_麦位高度
            }
            4 -> {
                widthDimenRes = R.dimen.live_pk_large_麦位宽度
                heightDimenRes = R.dimen.live_pk_large_麦位高度
            }
            5 -> {
                widthDimenRes = R.dimen.live_pk_small_麦位宽度
                heightDimenRes = R.dimen.live_pk_small_麦位高度
            }
            else -> {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                return
            }
        }
        var measureWidth = ScreenUtils.getDimensionPixelSize(context, widthDimenRes)
        var measureHeight = ScreenUtils.getDimensionPixelSize(context, heightDimenRes)

        // 如果是缩放模式，则默认缩小20%
        if (isScaled) {
            val scaleSize = 0.8F
            measureWidth = (measureWidth.toFloat() * scaleSize).toInt()
            measureHeight = (measureHeight.toFloat() * scaleSize).toInt()
        }

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY)
        )
    }

    /***
     * 对应视频直播的SIZE和dimen麦位设置
     */
    private fun getSeatWidth(): Int {
        // After the first measure the real width is used, scale included; before that the unscaled
        // dimension for the style is returned, and 0 for an unknown style.
        val w = measuredWidth
        if (w > 0) {
            return w
        }
        return when (seatStyle) {
            1 -> {
                ScreenUtils.getDimensionPixelSize(context, R.dimen.radio_and_room_视频直播麦位宽度)
            }
            2 -> {
                ScreenUtils.getDimensionPixelSize(context, R.dimen.room_chat_麦位宽度)
            }
            3 -> {
                ScreenUtils.getDimensionPixelSize(context, R.dimen.room_chat_麦位宽度)
            }
            4 -> {
                ScreenUtils.getDimensionPixelSize(context, R.dimen.live_pk_large_麦位宽度)
            }

            5 -> {
                ScreenUtils.getDimensionPixelSize(context, R.dimen.live_pk_small_麦位宽度)
            }

            else -> 0
        }
    }

    /**
     * Only the hat layout (style 3) has this view.
     */
    private val hatImageView: SimpleDraweeView?
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatHatBinding -> binding1.hatImageView
                else -> null
            }
        }

    /**
     * Only styles 1 to 3 have this view, so PK seats never show or loop it.
     */
    private val sofaView: PAGImageView?
        get() {
            val binding1 = binding

            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.sofaView
                is WidgetLiveSeatChatBinding -> binding1.sofaView
                is WidgetLiveSeatHatBinding -> binding1.sofaView
                else -> null
            }
        }

    //声波
    private val soundWaveView: PAGImageView
        get() {
            val binding1 = binding

            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.soundWaveView
                is WidgetLiveSeatChatBinding -> binding1.soundWaveView
                is WidgetLiveSeatHatBinding -> binding1.soundWaveView
                is WidgetLiveSeatPkLargeBinding -> binding1.soundWaveView
                is WidgetLiveSeatPkSmallBinding -> binding1.soundWaveView
                else -> throw IllegalAccessError()
            }
        }

    /**
     * Present only in the chat and hat layouts.
     */
    private val honorGuestLevelView: SimpleDraweeView?
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatChatBinding -> binding1.honorGuestLevelView
                is WidgetLiveSeatHatBinding -> binding1.honorGuestLevelView
                else -> null
            }
        }

    /**
     * Present in the chat, hat and large PK layouts; bindUserSeat hides it and bindEmptySeat shows
     * it only for honor guest seats.
     */
    private val honorGuestSeatLabel: View?
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatChatBinding -> binding1.honorGuestSeatLabel
                is WidgetLiveSeatHatBinding -> binding1.honorGuestSeatLabel
                is WidgetLiveSeatPkLargeBinding -> binding1.honorGuestSeatLabel
                else -> null
            }
        }

    /***
     *  显示麦位序号
     */
    private val indexLayout: CardFrameLayout
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.indexLayout
                is WidgetLiveSeatChatBinding -> binding1.indexLayout
                is WidgetLiveSeatHatBinding -> binding1.indexLayout
                is WidgetLiveSeatPkLargeBinding -> binding1.indexLayout
                is WidgetLiveSeatPkSmallBinding -> binding1.indexLayout
                else -> throw IllegalAccessError()
            }
        }

    /***
     *  显示麦位序号
     */
    private val indexView: TextView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.indexView
                is WidgetLiveSeatChatBinding -> binding1.indexView
                is WidgetLiveSeatHatBinding -> binding1.indexView
                is WidgetLiveSeatPkLargeBinding -> binding1.indexView
                is WidgetLiveSeatPkSmallBinding -> binding1.indexView
                else -> throw IllegalAccessError()
            }
        }

    /***
     * 加入
     */
    private val joinView: AppCompatImageView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.joinView
                is WidgetLiveSeatChatBinding -> binding1.joinView
                is WidgetLiveSeatHatBinding -> binding1.joinView
                is WidgetLiveSeatPkLargeBinding -> binding1.joinView
                is WidgetLiveSeatPkSmallBinding -> binding1.joinView
                else -> throw IllegalAccessError()
            }
        }

    /***
     * 禁麦
     */
    private val micDisableView: ImageView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.micDisableView
                is WidgetLiveSeatChatBinding -> binding1.micDisableView
                is WidgetLiveSeatHatBinding -> binding1.micDisableView
                is WidgetLiveSeatPkLargeBinding -> binding1.micDisableView
                is WidgetLiveSeatPkSmallBinding -> binding1.micDisableView
                else -> throw IllegalAccessError()
            }
        }

    /***
     * 显示名字
     */
    private val nameView: TextView
        get() {
            val binding1 = binding
            return when (binding1) {
                is WidgetLiveSeatRadioBinding -> binding1.nameView
                is WidgetLiveSeatChatBinding -> binding1.nameView
                is WidgetLiveSeatHatBinding -> binding1.nameView
                is WidgetLiveSeatPkLargeBinding -> binding1.nameView
                is WidgetLiveSeatPkSmallBinding -> binding1.nameView
                else -> throw IllegalAccessError()
            }
        }

    /***
    判断是否是 PK 麦位
     ***/
    fun isPkSeat(): Boolean {
        // Styles 4 and 5 are the large and small PK layouts; they change the empty-seat text, the
        // score source and the MVP icon.
        return seatStyle == 4 || seatStyle == 5
    }

    fun isHatSeat(): Boolean {
        return seatStyle == 3
    }

    /**
     * Timed effect kinds; durationMillis is how long playEffect keeps the effect on screen before
     * moving to the next one.
     */
    sealed class SeatEffect(
        val durationMillis: Long
    ) {
        /**
         * Plays the PAG file at pagFilePath, by default for 1 minute (60000 ms).
         */
        data class RemoteSeatEffect(
            val pagFilePath: String,
            val pagDuration: Long = TimeUnit.MINUTES.toMillis(1)
        ) : SeatEffect(pagDuration)

        /**
         * Plays the bundled welcome animation for 3 × 2 = 6 seconds (6000 ms).
         */
        data object WelcomeSeatEffect : SeatEffect(TimeUnit.SECONDS.toMillis(3 * 2))
    }

    /**
     * Seat 0 shows the host label from live_seat_master; any other position shows its number, so
     * position 3 shows "3".
     */
    fun formatIndex(position: Int): String {
        return if (position == 0) {
            context.getString(R.string.live_seat_master)
        } else {
            position.toString()
        }
    }

    /**
     * A wave model is used only when its URL has a file already in the sound wave cache; a null
     * model, a null URL or a missing file all lead to the default asset.
     */
    fun setSoundWaveEffect(effectSoundWave: AvatarFrameModel.SoundWaveItem?) {
        var newPath: String? = null
        effectSoundWave?.url?.also {
            val modelUpFile: File = CacheFiles.soundWaveFile(it)
            if (modelUpFile.exists()) {
                newPath = modelUpFile.absolutePath
            }
        }
        // Visibility is read first because the wave is restarted after the path change only if it
        // was showing; a hidden wave stays paused.
        val currentVisible = soundWaveView.isVisible
        val soundWaveView = soundWaveView
        val oldPath = soundWaveView.path
        //判断当前如果是预设图片，则不再处理
        if (newPath.isNullOrEmpty() && oldPath == DEFAULT_FILE) {
            return
        }

        //避免重复刷新
        if (!newPath.isNullOrEmpty() && newPath == soundWaveView.path) {
            return
        }

        soundWaveView.pause()
        if (newPath.isNullOrEmpty()) {
            soundWaveView.path = DEFAULT_FILE
        } else {
            soundWaveView.path = newPath
        }
        if (currentVisible) {
            soundWaveView.play()
        }
    }

    /**
     * 播放麦位特效，计时结束后播放队列中的下一个
     */
    fun playEffect(effect: SeatEffect, appendSecond: Long? = null) {
        effectJob?.cancel()
        val path = when (effect) {
            is SeatEffect.RemoteSeatEffect -> effect.pagFilePath
            is SeatEffect.WelcomeSeatEffect -> "assets://live_seat_welcome_effect.pag"
        }
        // Extra seconds are added to the effect's own duration: a welcome effect with appendSecond
        // 2 gets 6000 + 2000 = 8000 ms.
        effectRemainingMillis = effect.durationMillis + TimeUnit.SECONDS.toMillis(appendSecond ?: 0L)
        currentEffect = effect
        effectView.visibility = VISIBLE
        effectView.path = path
        effectView.play()

        // Without a lifecycle owner in the view tree no timer starts, so the effect keeps playing
        // until stopEffect or another playEffect call.
        effectJob = this.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            val totalMillis = effectRemainingMillis
            //循环计时
            flow {
                var remainingMillis = totalMillis
                // Counts down in whole seconds, so a part second rounds up: 2500 ms waits 3 times
                // (2500, 1500, 500, then −500). The delays run on Dispatchers.IO through flowOn,
                // while collect runs in the lifecycle scope.
                while (remainingMillis > 0) {
                    delay(1000)
                    remainingMillis -= 1000
                }
                emit(Unit)
            }.flowOn(Dispatchers.IO)
                .catch {
                    it.printStackTrace()
                }.collect {
                    // stopEffect cancels this same job, but playNextEffect does not suspend, so it
                    // still runs and can start the next effect in a new job.
                    stopEffect()
                    playNextEffect()
                }
        }
    }

    /**
     * Clearing currentEffect is what lets playNextEffect start another effect; the PAG view is
     * hidden but not paused here.
     */
    fun stopEffect() {
        effectJob?.cancel()
        currentEffect = null
        effectView.visibility = GONE
        effectRemainingMillis = 0
    }

    /**
     * Turning the mic off hides and pauses the wave and swaps the index badge for the mic-disabled
     * icon. Turning it on only restores the index and hides the icon; the wave comes back through
     * updateSoundWave.
     */
    fun updateMicState(usingMic: Boolean) {
        if (!usingMic) {
            soundWaveView.visibility = GONE
            if (soundWaveView.isPlaying) {
                soundWaveView.pause()
            }
        }
        val indexView = indexView
        indexView.visibility = if (usingMic) VISIBLE else GONE
        micDisableView.visibility = if (!usingMic) VISIBLE else GONE
    }

    /**
     * Does nothing while an effect is running or the seat is empty, so only one effect plays at a
     * time and only for a seated user.
     */
    private fun playNextEffect() {
        if (currentEffect != null) {
            return
        }
        val seatUser = streamSeatInfo
        if (seatUser == null) {
            return
        }

        // Takes the head of the queue without waiting, so an empty queue returns null and the
        // effect view is hidden.
        val nextEffect = effectQueue.poll()
        if (nextEffect != null) {
            playEffect(nextEffect)
        } else {
            stopEffect()
        }
    }

    /**
     * Applies a mute change only to the seat of the given user; the mic shows as open only when
     * the seat data has it open and mute is false.
     */
    @Synchronized
    fun updateMuteForUser(currentUserUuid: String, mute: Boolean) {
        val seatInfo1 = streamSeatInfo ?: return
        if (currentUserUuid != seatInfo1.userUuid()) {
            return
        }
        updateMicState(seatInfo1.isMicOpen() && !mute)
    }

    companion object {
        /**
         * Bundled wave asset used whenever no cached wave file is available; setSoundWaveEffect
         * compares the view's path against it.
         */
        private const val DEFAULT_FILE = "assets://live/live_sound_wave_default.pag"

        /**
         * 更新麦位 PK MVP 的 icon
         */
        fun updatePkMvpIcon(imageView: ImageView, pkScore: Long, isMvp: Boolean, isPKMode: Boolean) {
            // The icon shows only in PK mode for the MVP. The tier comes from the PK score: 3500
            // picks mvp3, 2500 picks mvp2, 1 to 1999 picks mvp1, and 0 or a negative score hides
            // the icon.
            if (isPKMode && isMvp) {
                val imageRes = when {
                    pkScore >= 3000 -> R.drawable.a_ic_live_pk_tag_mvp3
                    pkScore >= 2000 -> R.drawable.a_ic_live_pk_tag_mvp2
                    pkScore >= 1 -> R.drawable.a_ic_live_pk_tag_mvp1
                    else -> null
                }
                imageView.isVisible = imageRes != null
                if (imageRes != null) {
                    imageView.setImageResource(imageRes)
                }
            } else {
                imageView.isVisible = false
            }
        }
    }
}
