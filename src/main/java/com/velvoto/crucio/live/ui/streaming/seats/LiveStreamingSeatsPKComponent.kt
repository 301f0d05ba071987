/*
 * Renders both sides of a live PK round: the current room's host seat and guest seats, the
 * opponent's host seat and guest seats, the stage text and countdown, the buff status, the result
 * badge and the score bar. bindView runs once, binds the nested progress component and sends every
 * tap to the callback. Most update methods then pass the same data to all four seat views.
 * updatePkStage drives the stage text, the progress component and the result image together. A win
 * or loss starts a 30-second job that clears the punish marks, and onDestroyView cancels it.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import android.graphics.LinearGradient
import android.graphics.Shader
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import unnamed.ToastUtils
import unnamed.UserBean as User
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsPkBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.DimenUtils
import nb.LivePkBuff
import pkstate.BuffState
import sb.LeaderboardModel
import sb.LivePKResultModel
import livemodel.LiveSeat
import textformat.TimeFormatter as DurationFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/** 直播 PK 模式下的麦位渲染 Component。 */
class LiveStreamingSeatsPKComponent(private val callback: LivePkActionCallback) : BaseContract.ComponentBinding<IncludeLiveStreamingSeatsPkBinding>(),
    LivePkSeatsListener {
    /**
     * Holds the pending clear of the win/lose marks, so a newer result can restart it and
     * onDestroyView can cancel it.
     */
    private var endPunishJob: Job? = null
    /**
     * Created on first access, which is the bindView call below, so it shares this component's
     * lifecycle owner.
     */
    private val progressComponent by lazy {
        LivePKProgressInfoComponent()
    }

    /**
     * Taps on the own side's empty seats go to the callback, while taps on the opponent's empty
     * seats only show a waiting toast.
     */
    override fun bindView(binding: IncludeLiveStreamingSeatsPkBinding, lifecycleOwner: LifecycleOwner) {
        super.bindView(binding, lifecycleOwner)
        progressComponent.bindView(binding.progressInfoView, lifecycleOwner)

        binding.seatView.setUserSeatClickListener(callback::onUserSeatClick)
        binding.seatView.setEmptySeatClickListener(callback::onEmptySeatClick)
        binding.seatsLayout.setEmptySeatClickListener { callback.onEmptySeatClick() }
        binding.seatsLayout.setUserSeatClickListener(callback::onUserSeatClick)
        binding.opponentSeat.setUserSeatClickListener(callback::onUserSeatClick)
        binding.opponentSeat.setEmptySeatClickListener { ToastUtils.showRes(R.string.live_seat_waiting) }
        binding.opponentSeats.setEmptySeatClickListener { ToastUtils.showRes(R.string.live_seat_waiting) }
        binding.opponentSeats.setUserSeatClickListener(callback::onUserSeatClick)

        // The shader runs vertically from the first color at the top to the second at 18dp, and
        // CLAMP keeps the end colors beyond that height.
        binding.countDownView.paint.shader = LinearGradient(
            0f, 0f, 0f, DimenUtils.dpF(18f),
            0xFFFFEBB8.toInt(),
            0xFFEDB96C.toInt(),
            Shader.TileMode.CLAMP,
        )

        binding.pkBadge.setOnClickListener { callback.onBadgeClick() }
        binding.livePkBuffStatusView.setOnClickListener { callback.onActionClick() }
        binding.stateButton.setOnClickListener { callback.onStateClick() }
        binding.guideline.setOnClickListener { callback.onMuteChange(false) }
        binding.rightAvatar.setOnClickListener { callback.onMuteChange(true) }
        // The callback has to recognize these two tab keys.
        binding.rankLayout.setOnClickListener { callback.onTabSelected("pk_tab_current") }
        binding.opponentRank.setOnClickListener { callback.onTabSelected("pk_tab_opponent") }
    }

    /**
     * The same flag sets scaling on the two single host seats and speaking on the two seat
     * layouts.
     */
    override fun setMiniMode(miniMode: Boolean) {
        binding.seatView.setScaled(miniMode)
        binding.seatsLayout.setSpeakingEnabled(miniMode)
        binding.opponentSeat.setScaled(miniMode)
        binding.opponentSeats.setSpeakingEnabled(miniMode)
    }

    /**
     * The single seats receive every volume and must filter it themselves, while the layouts look
     * up the seat by uuid and drop a volume that matches no seat.
     */
    override fun updateVolume(volume: SeatVolume) {
        binding.seatView.onVolumeChanged(volume)
        binding.seatsLayout.findSeatByUserUuid(volume.userUuid)?.onVolumeChanged(volume)
        binding.opponentSeat.onVolumeChanged(volume)
        binding.opponentSeats.findSeatByUserUuid(volume.userUuid)?.onVolumeChanged(volume)
    }

    override fun setMuted(mute: Boolean) {
        // With no signed-in user nothing changes, and only the current user's own seat is updated,
        // whichever side holds it.
        val uuid = AuthStore.instance.currentUser()?.uuid ?: return
        binding.seatView.updateMuteForUser(uuid, mute)
        binding.seatsLayout.findSeatByUserUuid(uuid)?.updateMuteForUser(uuid, mute)
        binding.opponentSeat.updateMuteForUser(uuid, mute)
        binding.opponentSeats.findSeatByUserUuid(uuid)?.updateMuteForUser(uuid, mute)
    }

    fun onSeatsChanged(
        seats: List<LiveSeat>,
        canInviteCoLive: Boolean,
        isCurrentUserInSeat: Boolean
    ) {
        // An empty list throws here. Index 0 is the host seat, so with 5 seats one goes to
        // seatView and four to seatsLayout, and toList copies the subList so the layout holds its
        // own list.
        val first = seats[0]
        val others = seats.subList(1, seats.size).toList()
        binding.seatView.bindSeat(0, first, canInviteCoLive, isCurrentUserInSeat)
        binding.seatsLayout.setSeats(others, canInviteCoLive, isCurrentUserInSeat)
    }

    override fun updateMutedUsers(muteUserUuids: Collection<String>) {
        // The current uuid is passed so that each view can tell the user's own seat from the
        // others.
        val uuid = AuthStore.instance.currentUser()?.uuid ?: return
        binding.seatView.updateMuteUsers(muteUserUuids, uuid)
        binding.seatsLayout.setMuteUsers(muteUserUuids, uuid)
        binding.opponentSeat.updateMuteUsers(muteUserUuids, uuid)
        binding.opponentSeats.setMuteUsers(muteUserUuids, uuid)
    }

    override fun updateVolumes(volumes: Collection<SeatVolume>) {
        val uuid = AuthStore.instance.currentUser()?.uuid ?: return
        // If two volumes share a uuid, associateBy keeps the last one.
        val volumeMap = volumes.associateBy { it.userUuid }
        binding.seatView.onVolumeMapChanged(volumeMap, uuid)
        binding.seatsLayout.setSeatVolumes(volumeMap, uuid)
        binding.opponentSeat.onVolumeMapChanged(volumeMap, uuid)
        binding.opponentSeats.setSeatVolumes(volumeMap, uuid)
    }

    override fun updateCurrentUser(currentUser: User) {
        binding.seatView.updateCurrentUser(currentUser)
        binding.seatsLayout.updateCurrentUser(currentUser)
        binding.opponentSeat.updateCurrentUser(currentUser)
        binding.opponentSeats.updateCurrentUser(currentUser)
    }

    override fun playAnimation(animationAssetUrl: String) {
        binding.seatView.applySoundWaveIfMatch(animationAssetUrl)
        binding.seatsLayout.setAnimationAssetUrl(animationAssetUrl)
        binding.opponentSeat.applySoundWaveIfMatch(animationAssetUrl)
        binding.opponentSeats.setAnimationAssetUrl(animationAssetUrl)
    }

    /**
     * This override does nothing, because PK seat maps arrive through updateScores and
     * updateSeatMaps instead.
     */
    @Deprecated("PK 模式下不使用")
    override fun updateSeatMap(currentSeatMap: Map<String, LiveSeat.SeatUser>) {
    }

    fun updatePkStage(stage: String, livePKModel: LeaderboardModel?, livePkResultModel: LivePKResultModel?) {
        // A rest time of 0 leaves the time text empty and hides the countdown.
        updateStatusText(stage, 0L, livePKModel)
        updateProgressByStage(stage, livePkResultModel)
        updateStatusImage(stage, livePkResultModel)
    }

    fun updateStatusText(stage: String, restTime: Long, livePKModel: LeaderboardModel?) {
        binding.livePkStatusView.isVisible = true
        // The status view is shown even when the model is null, but its text then keeps its old
        // value.
        livePKModel ?: return
        binding.livePkStatusView.isVisible = true
        // restTime is treated as milliseconds here. A stage not listed below leaves every view as
        // it was.
        val time = if (restTime > 0) DurationFormatter.formatDuration(restTime) else ""
        when (stage) {
            "prepare" -> {
                binding.countDownView.isVisible = false
                binding.livePkStatusView.text = App.context.getString(R.string.live_pk_badge_prepare, time)
            }

            "pk" -> {
                // Only "pk" shows the buff view and "end" hides it, while "prepare" leaves it
                // unchanged.
                binding.livePkBuffStatusView.isVisible = true
                binding.livePkStatusView.text = App.context.getString(R.string.live_pk_badge_pk, time)
                // 最后 10 秒显示倒计时
                if (restTime in 1..10000) {
                    binding.countDownView.isVisible = true
                    binding.countDownView.text = (restTime / 1000).toInt().toString()
                } else {
                    binding.countDownView.isVisible = false
                    binding.countDownView.text = ""
                }
            }

            "end" -> {
                binding.countDownView.isVisible = false
                binding.livePkBuffStatusView.isVisible = false
                binding.livePkStatusView.text = App.context.getString(R.string.live_pk_badge_punish, time)
            }
        }
    }

    // 结束阶段的胜负状态在 30 秒后清除
    private fun startHideEndPunishCountDownJob() {
        endPunishJob?.cancel()
        // If the root is not attached to a lifecycle owner, no job starts and the marks stay on
        // screen. The lifecycleScope also cancels the job when that owner is destroyed.
        endPunishJob = binding.root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // flowOn moves only the delay to IO, so collect and hideEndPunishStates still run on
            // the launching dispatcher, and catch swallows any error.
            flow {
                delay(30_000L)
                emit(Unit)
            }.flowOn(Dispatchers.IO).catch {
            }.collect {
                hideEndPunishStates()
            }
        }
    }

    private fun hideEndPunishStates() {
        // The delayed job can fire after the view has been torn down, so it checks for a binding
        // before touching any view.
        if (!hasBinding()) {
            return
        }
        binding.seatView.setPkPunish(null)
        binding.seatsLayout.setLoseState(null)
        binding.opponentSeat.setPkPunish(null)
        binding.opponentSeats.setLoseState(null)
    }

    /**
     * The marks are crossed: the own side is marked when the result is "lose", and the opponent's
     * side when it is "victory".
     */
    private fun updateStatusImage(stage: String, livePkResultModel: LivePKResultModel?) {
        if (stage != "end") {
            binding.livePkStatusImageView.isVisible = false
            return
        }
        binding.livePkStatusImageView.isVisible = true
        val status = livePkResultModel?.status()
        binding.livePkStatusImageView.setImageResource(
            when (status) {
                "victory" -> R.drawable.icon_live_pk_status_win
                "lose" -> R.drawable.icon_live_pk_status_lose
                else -> R.drawable.icon_live_pk_status_draw
            },
        )
        // A draw or null status sets both marks to false rather than null and starts no timer, so
        // they stay until the next result.
        val isLose = status == "lose"
        val isWin = status == "victory"
        binding.seatView.setPkPunish(isLose)
        binding.seatsLayout.setLoseState(isLose)
        binding.opponentSeat.setPkPunish(isWin)
        binding.opponentSeats.setLoseState(isWin)
        if (isLose || isWin) {
            startHideEndPunishCountDownJob()
        }
    }

    fun updateRankUsers(currentRankUsers: List<User>, opponentRankUsers: List<User>) {
        binding.rankLayout.bindUsers(currentRankUsers)
        binding.opponentRank.bindUsers(opponentRankUsers)
    }

    /**
     * A null model hides the view, while Hidden still shows it with the idle text.
     */
    fun updateBuffStatus(buffModel: BuffState?) {
        if (buffModel == null) {
            binding.livePkBuffStatusView.isGone = true
            return
        }
        binding.livePkBuffStatusView.isVisible = true
        val context = App.context
        binding.livePkBuffStatusView.text = when (buffModel) {
            is BuffState.Hidden -> context.getString(R.string.live_pk_buff_idle)
            is BuffState.PrepareCountdown -> context.getString(R.string.live_pk_buff_pending, DurationFormatter.formatDuration(buffModel.remainingTime))
            is BuffState.Countdown -> context.getString(R.string.live_pk_buff_active, DurationFormatter.formatDuration(buffModel.remainingTime))
            is BuffState.BuffEvent -> {
                // Only LivePkBuff.SUPPORTED_TYPE gets a name and remaining time, and any other
                // type shows a fixed fallback string.
                when (buffModel.buff.type) {
                    LivePkBuff.SUPPORTED_TYPE -> {
                        buffModel.buff.displayName() + DurationFormatter.formatDuration(buffModel.remainingTime)
                    }

                    else -> "不支持的Buff类型"
                }
            }
        }
    }

    /**
     * A null buff hides the float animation; otherwise it is shown and bound to that buff.
     */
    fun updateFloatBuff(buff: LivePkBuff?) {
        if (buff == null) {
            binding.floatBuffAnim.isGone = true
            return
        }

        binding.floatBuffAnim.isVisible = true
        binding.floatBuffAnim.bindBuff(buff)
    }

    /**
     * A stage not listed here leaves the progress component as it was.
     */
    private fun updateProgressByStage(stage: String, livePkResultModel: LivePKResultModel?) {
        when (stage) {
            "prepare" -> progressComponent.hideAll()
            "pk" -> progressComponent.showPagView()
            "end" -> progressComponent.showResult(livePkResultModel?.status())
        }
    }

    fun updateOpponent(
        livePKMode: LeaderboardModel,
        opponentAllBanned: Boolean,
        currentLiveScore: Long,
        opponentLiveScore: Long,
        opponentSeats: List<LiveSeat>,
        canInviteCoLive: Boolean,
        isCurrentUserInSeat: Boolean,
    ) {
        // The badge image depends only on whether the opponent is all banned.
        binding.pkBadge.setImageResource(
            if (opponentAllBanned) R.drawable.bg_live_pk_mode2_badge else R.drawable.bg_live_pk_mode1_badge
        )
        binding.timeText.text = livePKMode.currentLive().host.name
        binding.opponentText.text = livePKMode.opponentLive().host.name
        progressComponent.updateScores(currentLiveScore, opponentLiveScore)
        // An empty opponentSeats list throws here. The subList is passed as is rather than copied,
        // so it stays backed by the caller's list.
        val first = opponentSeats[0]
        val others = opponentSeats.subList(1, opponentSeats.size)
        binding.opponentSeat.bindSeat(0, first, canInviteCoLive, isCurrentUserInSeat)
        binding.opponentSeats.setSeats(others, canInviteCoLive, isCurrentUserInSeat)
    }

    override fun updateSeats(
        seats: List<LiveSeat>,
        canInviteCoLive: Boolean,
        isCurrentUserInSeat: Boolean,
    ) {
        val first = seats[0]
        val others = seats.subList(1, seats.size).toList()
        binding.seatView.bindSeat(0, first, canInviteCoLive, isCurrentUserInSeat)
        binding.seatsLayout.setSeats(others, canInviteCoLive, isCurrentUserInSeat)
    }

    /**
     * The running PK's two side scores and the seats of [seatMap] with their scores: the seats
     * owned by [roomUuid] (the current room) refresh the current side, the others the opponent's.
     */
    fun updateScores(currentLiveScore: Long, opponentLiveScore: Long, roomUuid: String?, seatMap: Map<String, LiveSeat.SeatUser>) {
        // Entries split by owner. With roomUuid "A", seats owned by "A" refresh the current side
        // and all others the opponent's, while a null roomUuid matches only seats whose owner is
        // null.
        val (currentSeatMap, opponentSeatMap) = seatMap.entries.partition { it.value.ownerUuid == roomUuid }
        updateSeatMaps(
            currentLiveScore,
            opponentLiveScore,
            currentSeatMap.associate { it.key to it.value },
            opponentSeatMap.associate { it.key to it.value }
        )
    }

    /** [userUuid]'s PK score is now [score]: the seat holding them, on either side, shows it. */
    fun updatePkUserScore(userUuid: String, score: Long) {
        // The two host seats are searched first, then the current layout, then the opponent's, and
        // the first match wins. If no seat holds the user, the call does nothing.
        val seatView = listOf(binding.seatView, binding.opponentSeat).firstOrNull { it.getStreamSeatInfo()?.uuid == userUuid }
            ?: binding.seatsLayout.findSeatByUserUuid(userUuid)
            ?: binding.opponentSeats.findSeatByUserUuid(userUuid)
            ?: return
        val seat = seatView.getStreamSeatInfo() ?: return
        // The seat's own getScore() value and MVP flag are kept, and score is passed as the second
        // value.
        seat.updateScores(seat.getScore(), score, seat.isMvp)
        seatView.refreshFromSeatMap(mapOf(userUuid to seat))
    }

    fun updateSeatMaps(
        currentLiveScore: Long,
        opponentLiveScore: Long,
        currentSeatMap: Map<String, LiveSeat.SeatUser>,
        opponentSeatMap: Map<String, LiveSeat.SeatUser>,
    ) {
        // The score bar and all four seat views are refreshed from these two maps in one pass.
        progressComponent.updateScores(currentLiveScore, opponentLiveScore)
        binding.seatView.refreshFromSeatMap(currentSeatMap)
        binding.seatsLayout.updateSeatMap(currentSeatMap)
        binding.opponentSeat.refreshFromSeatMap(opponentSeatMap)
        binding.opponentSeats.updateSeatMap(opponentSeatMap)
    }

    override fun onDestroyView() {
        // The job is cancelled before super tears down the view, so it cannot fire on a released
        // binding.
        endPunishJob?.cancel()
        super.onDestroyView()
    }
}
