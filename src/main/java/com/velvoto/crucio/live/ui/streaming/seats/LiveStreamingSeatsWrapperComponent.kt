/*
 * Hosts one seats component inside its root view and swaps it to match the live session: PK mode,
 * hat-fight mode, or a chat-room or radio session type. switchComponent has to run first; until it
 * does, currentComponent is null and every forwarding method here does nothing. After each swap or
 * mode check, applyLayout picks the bottom margin and mini mode from the session and the screen
 * width. The other methods read seats, scores, volumes and PK state from LiveStreamingRepository
 * and pass them on, either to whichever component is current through LivePkSeatsListener or, for
 * PK-only data, to the PK component alone.
 */
package com.velvoto.crucio.live.ui.streaming.seats

import android.view.LayoutInflater
import androidx.lifecycle.LifecycleOwner
import unnamed.UserBean as User
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsBinding
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsChatBinding
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsHatFightBinding
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsPkBinding
import com.velvoto.crucio.databinding.IncludeLiveStreamingSeatsRadioBinding
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.rtc2.SeatVolume
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import screen.ScreenUtils
import androidx.core.view.updateLayoutParams
import android.view.ViewGroup
import nb.LivePkBuff
import app.room.LiveSession
import pkstate.BuffState
import sb.LeaderboardModel
import sb.LivePKResultModel
import livemodel.LiveSeat

class LiveStreamingSeatsWrapperComponent(val seatCallback: LivePkActionCallback) : ComponentBinding<IncludeLiveStreamingSeatsBinding>() {

    /**
     * Holds at most one component at a time; switchComponent destroys the previous one before its
     * replacement is inflated, so other code reads it through getSeatsView or getPKComponent
     * instead of keeping a reference.
     */
    var currentComponent: ComponentBinding<*>? = null

    // Uses the compact seat layout when the default bottom margin exceeds half of the screen size value
    fun applyLayout(session: LiveSession) {
        val screenWidth = ScreenUtils.getScreenSize(binding.root.context).width
        var marginBottom = ScreenUtils.getDimensionPixelSize(binding.root.context, R.dimen.live_streaming_body_margin_bottom)

        // Example: a 600 px margin on a 1080 px wide screen gives about 0.56, so the alternate
        // margin and mini mode apply; a 400 px margin gives about 0.37, and the default stays.
        val isWideScreen = marginBottom.toFloat() / screenWidth > 0.5f

        // Mode is checked before session type, so a chat room in PK mode gets the PK margin. Other
        // session types keep the default margin even when the ratio is over half, but they still
        // get mini mode below.
        when {
            session.currentMode() == "pk" -> {
                if (isWideScreen) {
                    marginBottom = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.live_streaming_body_margin_bottom_low)
                }
            }
            session.currentMode() == "hat_fight" -> {
                if (isWideScreen) {
                    marginBottom = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.live_streaming_body_margin_bottom_hat)
                }
            }
            else -> {
                when (session.type) {
                    "chat_room" -> {
                        if (isWideScreen) {
                            marginBottom = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.live_streaming_body_margin_bottom_mini)
                        }
                    }
                    "radio" -> {
                        if (isWideScreen) {
                            marginBottom = ScreenUtils.getDimensionPixelSize(App.context, R.dimen.live_streaming_radio_body_margin_bottom_mini)
                        }
                    }
                }
            }
        }

        val seatsView = getSeatsView()
        seatsView?.setMiniMode(isWideScreen)
        // Relies on the root's layout params being margin params, because updateLayoutParams casts
        // them to that type.
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = marginBottom }
    }

    // Replaces the seats component when the session kind changes, then refreshes the layout
    fun switchComponent(repository: LiveStreamingRepository, viewLifecycleOwner: LifecycleOwner) {
        val session = repository.liveComposite.session
        val type = session.type
        // Each branch rebuilds only when the current component has a different class; otherwise
        // the existing one keeps its state. A session type that matches no branch leaves the
        // current component in place.
        when {
            session.currentMode() == "pk" -> {
                if (currentComponent == null || currentComponent !is LiveStreamingSeatsPKComponent) {
                    // The old component is destroyed and dropped before the views are cleared, so
                    // no reference to a torn-down component remains if the inflation below throws.
                    currentComponent?.onDestroy(viewLifecycleOwner)
                    currentComponent = null

                    binding.root.removeAllViews()
                    val component = LiveStreamingSeatsPKComponent(seatCallback)
                    // Inflated into binding.root, which was just emptied, so the root holds only
                    // this seats layout.
                    val componentBinding = IncludeLiveStreamingSeatsPkBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
                    component.bindView(componentBinding, viewLifecycleOwner)

                    currentComponent = component
                } else {
                    // The same class is already shown, so only the layout is refreshed. This has
                    // the same effect as falling through to the final applyLayout call.
                    applyLayout(session)
                    return
                }
            }
            session.currentMode() == "hat_fight" -> {
                if (currentComponent == null || currentComponent !is LiveStreamingSeatsHatFightComponent) {
                    currentComponent?.onDestroy(viewLifecycleOwner)
                    currentComponent = null

                    binding.root.removeAllViews()
                    val component = LiveStreamingSeatsHatFightComponent(seatCallback)
                    val componentBinding = IncludeLiveStreamingSeatsHatFightBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
                    component.bindView(componentBinding, viewLifecycleOwner)

                    currentComponent = component
                } else {
                    applyLayout(session)
                    return
                }
            }
            type == "chat_room" -> {
                if (currentComponent == null || currentComponent !is LiveStreamingSeatsChatComponent) {
                    currentComponent?.onDestroy(viewLifecycleOwner)
                    currentComponent = null

                    binding.root.removeAllViews()
                    val component = LiveStreamingSeatsChatComponent(seatCallback)
                    val componentBinding = IncludeLiveStreamingSeatsChatBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
                    component.bindView(componentBinding, viewLifecycleOwner)

                    currentComponent = component
                }
            }
            type == "radio" -> {
                if (currentComponent == null || currentComponent !is LiveStreamingSeatsRadioComponent) {
                    currentComponent?.onDestroy(viewLifecycleOwner)
                    currentComponent = null

                    binding.root.removeAllViews()
                    val component = LiveStreamingSeatsRadioComponent(seatCallback)
                    val componentBinding = IncludeLiveStreamingSeatsRadioBinding.inflate(LayoutInflater.from(binding.root.context), binding.root)
                    component.bindView(componentBinding, viewLifecycleOwner)

                    currentComponent = component
                }
            }
        }
        // Runs after any swap, so a new component gets its mini mode and margin right after
        // bindView.
        applyLayout(session)
    }

    /**
     * A null component gives null here, which turns every caller's ?. call into a no-op.
     */
    fun getSeatsView(): LivePkSeatsListener? {
        return currentComponent as LivePkSeatsListener?
    }

    /**
     * Gives null whenever the current component is not the PK one, so PK-only updates are dropped
     * in every other mode.
     */
    fun getPKComponent(): LiveStreamingSeatsPKComponent? {
        return currentComponent as? LiveStreamingSeatsPKComponent
    }

    /**
     * bindMode is "both", "current" or "opponent"; in PK mode any other string binds nothing.
     * Outside PK mode there is no opponent side, so only "opponent" is skipped and any other value
     * refreshes the single seat set.
     */
    fun bindSeats(repository: LiveStreamingRepository, bindMode: String) {
        val session = repository.liveComposite.session

        if (session.currentMode() == "pk") {
            when (bindMode) {
                "both" -> bindAll(repository)
                "current" -> bindCurrentPK(repository)
                "opponent" -> bindOpponentPK(repository)
            }
        } else if (bindMode != "opponent") {
            val seatsView = getSeatsView()
            // A missing co-live status counts as disabled.
            seatsView?.updateSeats(
                repository.seats(),
                repository.coLiveStatus?.isEnabled ?: false,
                repository.isSelfOnSeat()
            )
        }
    }

    fun setVolume(volume: SeatVolume) {
        val component = getSeatsView()
        component?.updateVolume(volume)
    }

    fun setDisabled(disable: Boolean) {
        val component = getSeatsView()
        component?.setMuted(disable)
    }

    fun setDisabledUsers(disableUserUuids: Collection<String>) {
        val component = getSeatsView()
        component?.updateMutedUsers(disableUserUuids)
    }

    fun setVolumes(volumes: Collection<SeatVolume>) {
        val component = getSeatsView()
        component?.updateVolumes(volumes)
    }

    fun playAnimation(animationAssetUrl: String) {
        val component = getSeatsView()
        component?.playAnimation(animationAssetUrl)
    }

    fun bindCurrent(repository: LiveStreamingRepository) {
        bindSeats(repository, "current")
    }

    fun bindUser() {
        // Does nothing while AuthStore holds no user.
        val user = AuthStore.instance.user ?: return
        val seatsView = getSeatsView()
        seatsView?.updateCurrentUser(user)
    }

    fun bindOpponent(repository: LiveStreamingRepository) {
        bindSeats(repository, "opponent")
    }

    /**
     * These PK-only forwards return null instead of Unit when no PK component is shown.
     */
    fun dispatchBuff(buffModel: BuffState?): Unit? = getPKComponent()?.updateBuffStatus(buffModel)

    fun dispatchBuffStatus(buff: LivePkBuff?): Unit? = getPKComponent()?.updateFloatBuff(buff)

    fun updateRankUsers(currentRankUsers: List<User>, opponentRankUsers: List<User>): Unit? =
        getPKComponent()?.updateRankUsers(currentRankUsers, opponentRankUsers)

    fun updatePK(repository: LiveStreamingRepository) {
        val pkRepository = repository.pkRepository ?: return
        val component = getPKComponent()
        // The room uuid may be null when the composite has no room; it is passed on unchanged.
        component?.updateScores(pkRepository.getSelfScore(), pkRepository.opponentScore, repository.liveComposite.room?.uuid, pkRepository.scoreStore.scoreValue)
    }

    /** A seated user's PK score changed; nothing to show while the PK's model is not loaded. */
    fun updatePkUserScore(userUuid: String, score: Long, livePKModel: LeaderboardModel?): Unit? {
        // Returning null here matches the result of having no PK component, so callers cannot tell
        // the two cases apart.
        livePKModel ?: return null
        return getPKComponent()?.updatePkUserScore(userUuid, score)
    }

    /** The finished PK's result arrived: the seats show the end stage with it. */
    fun updatePkResult(livePkResultModel: LivePKResultModel?): Unit? {
        livePkResultModel ?: return null
        // The leaderboard model is passed as null, so the end stage is drawn from the result model
        // alone.
        return getPKComponent()?.updatePkStage("end", null, livePkResultModel)
    }

    /**
     * Unlike updatePkResult, this passes both models through even when they are null.
     */
    fun updatePKStage(stage: String, livePKModel: LeaderboardModel?, livePkResultModel: LivePKResultModel?): Unit? =
        getPKComponent()?.updatePkStage(stage, livePKModel, livePkResultModel)

    /**
     * Forwards the stage and remaining time only to the PK component.
     */
    fun updatePKCountdown(stage: String, restTime: Long, livePKModel: LeaderboardModel?): Unit? =
        getPKComponent()?.updateStatusText(stage, restTime, livePKModel)

    fun setSeatMap(currentSeatMap: MutableMap<String, LiveSeat.SeatUser?>) {
        val component = getSeatsView()
        @Suppress("UNCHECKED_CAST")
        component?.updateSeatMap(currentSeatMap.filterValues { it != null } as Map<String, LiveSeat.SeatUser>)
    }

    fun bindBoth(repository: LiveStreamingRepository) {
        bindSeats(repository, "both")
    }

    fun bindAll(repository: LiveStreamingRepository) {
        // Binds the current side first, then the opponent; the opponent step is skipped when the
        // repository has no PK repository.
        bindCurrentPK(repository)
        bindOpponentPK(repository)
    }

    fun bindCurrentPK(repository: LiveStreamingRepository) {
        val component = getPKComponent()
        // Takes the same arguments as the non-PK path in bindSeats, but sends them only to the PK
        // component.
        component?.updateSeats(repository.seats(), repository.coLiveStatus?.isEnabled ?: false, repository.isSelfOnSeat())
    }

    fun bindOpponentPK(repository: LiveStreamingRepository) {
        // Without a PK repository there is no opponent data, so nothing is updated.
        val pkRepository = repository.pkRepository ?: return
        val component = getPKComponent()
        component?.updateOpponent(
            pkRepository.pKModel,
            pkRepository.isPkStreamer(),
            pkRepository.getSelfScore(),
            pkRepository.opponentScore,
            pkRepository.scoreList,
            repository.coLiveStatus?.isEnabled ?: false,
            repository.isSelfOnSeat()
        )
    }

    companion object
}
