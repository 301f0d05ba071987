/*
 * Holds the UI-facing state of one live streaming session as flows and keeps the RTC side in step
 * with the seat list. Callers push events through the public methods, each of which launches on a
 * main-thread scope and emits into a state or shared flow. Most state updates skip a value equal
 * to the current one. A new seatsUuid drives the seat collector, which diffs the session's seats
 * against the last seen list, subscribes or unsubscribes remote streams, publishes the local mic
 * or stops it, forwards or stops forwarding, and starts or stops the streaming service. close
 * clears the seat memory and cancels the scope, ending the collector and any pending emits.
 */
package com.velvoto.crucio.live.service.streaming

import unnamed.ToastUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.velvoto.crucio.R
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.ws.BaseWebSocketManager
import com.velvoto.crucio.live.rtc2.Rtc2Engine
import com.velvoto.crucio.live.rtc2.PlaybackEvents
import com.velvoto.crucio.live.rtc2.RoomEvent
import com.velvoto.crucio.live.service.LiveEventCollector
import com.velvoto.crucio.live.service.LiveManager
import com.velvoto.crucio.live.service.StreamingStateCollector
import com.velvoto.crucio.live.service.pk.PkViewModel
import java.io.Closeable
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.exception.catchApiError as catchApiCall
import livemodel.CoInvitationInfo
import livemodel.ForwardRtcSession
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveSeat
import livemodel.LiveSeat.SeatUser
import sb.ListDigest
import livemessage.LiveMessage
import unnamed.User

class LiveStreamingViewModel : Closeable {
    /**
     * Every launch below runs here, so the emits and the seat diff all run on the main thread.
     */
    private val scope = ViewModelScope()

    val pkViewModel = PkViewModel(scope)

    val seatsUuid = MutableStateFlow<String?>(null)
    /**
     * Seats seen by the previous run of updateRtcSubscriptions, which diffs against them and then
     * replaces them. It holds every SeatUser, not only active ones.
     */
    private val seatList = Collections.synchronizedList(mutableListOf<SeatUser>())
    /**
     * Stays null until the first seat update has checked whether the current user is seated.
     */
    val currentUserInSeat = MutableStateFlow<Boolean?>(null)

    init {
        scope.launch {
            // Runs once per distinct seats id. A null id, or no streaming session, skips the whole
            // update, including the service and mic events.
            seatsUuid.collect {
                it ?: return@collect

                val wrapper = LiveManager.shared().streamingSession ?: return@collect

                // Uses seatList as the previous state, so the first run treats every active seat
                // as new and subscribes to all of them.
                updateRtcSubscriptions(
                    wrapper.seats(),
                    seatList,
                    processPublishStream = true,
                    forwardRtcSession = wrapper.pkRepository?.forwardRtcSession
                )

                val userInSeat = wrapper.isSelfOnSeat()
                updateCurrentUserInSeat(userInSeat)

                // When the user is not seated, the service is stopped only while the process is at
                // least RESUMED. In the background it is left running.
                when (userInSeat) {
                    true -> LiveStreamingService.startService(wrapper.sessionUuid)
                    else -> if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        LiveStreamingService.stopService()
                    }
                }

                // Emitted after the subscriptions and the service change, so listeners see the
                // updated state.
                PlaybackEvents.sessionEvent.emit(Unit)

                val room = LiveManager.shared().rtcRoom

                // The mic state is re-announced only for a seated user who has an RTC room with a
                // repository.
                if (userInSeat && room != null) {
                    Rtc2Engine.getRepositoryFor(room)?.let {
                        val isMuted = it.localMicMute
                        PlaybackEvents.localMicMuteEvent.emit(isMuted)
                    }
                }
            }
        }
    }

    val uniqueUuid = MutableStateFlow<String?>(null)
    val sessionKey = MutableStateFlow<String?>(null)
    val pkMode = MutableStateFlow(false)
    val keyScoresUuid = MutableStateFlow<String?>(null)
    /**
     * Starts as Connected, so nothing reports a drop until a different state arrives.
     */
    val webSocketState = MutableStateFlow<BaseWebSocketManager.WebSocketState?>(BaseWebSocketManager.WebSocketState.Connected)
    val permissionGranted = MutableStateFlow(false)
    /**
     * Starts at -1, a value no measured height takes, so the first real height is always emitted.
     */
    val giftPanelHeight = MutableStateFlow(-1)
    val giftDisplayOffset = MutableStateFlow(0)
    /**
     * The shared flows below have no replay, so an event posted while nothing collects is dropped.
     */
    val liveComment = MutableSharedFlow<String>()
    val gifts = MutableSharedFlow<LiveMessage.Gift>()
    val giftBoxes = MutableSharedFlow<LiveMessage.EffectEvent>()
    val requestCount = MutableStateFlow(0)
    val coLiveInvite = MutableStateFlow<CoInvitationInfo?>(null)
    val warningAlert = MutableSharedFlow<String>()
    val userArrive = MutableSharedFlow<User>()
    val openGiftPanel = MutableSharedFlow<String>()

    fun receiveGiftBox(box: LiveMessage.EffectEvent) {
        scope.launch {
            giftBoxes.emit(box)
        }
    }

    fun updateGiftDisplayOffset(height: Int) {
        scope.launch {
            if (giftDisplayOffset.value != height) {
                giftDisplayOffset.emit(height)
            }
        }
    }

    fun updateGiftPanelHeight(height: Int) {
        scope.launch {
            if (giftPanelHeight.value != height) {
                giftPanelHeight.emit(height)
            }
        }
    }

    fun receiveGift(gift: LiveMessage.Gift) {
        scope.launch {
            gifts.emit(gift)
        }
    }

    fun updateKeyScores(uniqueUuid: String) {
        scope.launch {
            if (uniqueUuid != keyScoresUuid.value) {
                keyScoresUuid.emit(uniqueUuid)
            }
        }
    }

    fun postLiveCommentAtUser(userName: String) {
        scope.launch {
            liveComment.emit(userName)
        }
    }

    /**
     * The card's kick entry (by display name): the host addresses the user in the room's comment
     * input ("@name "), the one job this view model does with a user's name.
     */
    fun kickUser(userName: String) = postLiveCommentAtUser(userName)

    /**
     * The granted flag goes false here and true in notifyPermissionUpdate. Collectors see only the
     * change between the two.
     */
    fun notifyPermissionCompleted() {
        scope.launch {
            permissionGranted.emit(false)
        }
    }

    fun notifyPermissionUpdate() {
        scope.launch {
            permissionGranted.emit(true)
        }
    }

    fun onWebSocketStateChanged(state: BaseWebSocketManager.WebSocketState) {
        scope.launch {
            if (state != webSocketState.value) {
                webSocketState.emit(state)
            }
        }
    }

    /**
     * The list is cleared before the scope is cancelled, so any later seat diff starts from empty.
     */
    override fun close() {
        seatList.clear()
        scope.cancel()
    }

    fun postCoLiveInvite(composite: CoInvitationInfo) {
        scope.launch {
            coLiveInvite.emit(composite)
        }
    }

    fun openGiftPanel(targetUserUuid: String) {
        scope.launch {
            openGiftPanel.emit(targetUserUuid)
        }
    }

    fun sessionUpdated(liveComposite: LiveComposite) {
        // The digest is taken on the caller's thread before the launch. Only a changed digest is
        // emitted.
        val uuid = ListDigest.digest(liveComposite)

        scope.launch {
            if (uuid != uniqueUuid.value) {
                uniqueUuid.emit(uuid)
            }

            // Session identity plus its kind; pk mode is only re-evaluated when this changes
            val sessionKey = liveComposite.session.uuid + liveComposite.session.currentMode()

            if (sessionKey != this@LiveStreamingViewModel.sessionKey.value) {
                this@LiveStreamingViewModel.sessionKey.emit(sessionKey)
                // pkMode is true only when currentMode() is exactly "pk". For example, a key of
                // "abc" + "pk" gives true, and a later "abc" + "live" gives false.
                pkMode.emit(liveComposite.session.currentMode() == "pk")
            }
        }
    }

    fun clearCoLiveInvite() {
        scope.launch {
            coLiveInvite.emit(null)
        }
    }

    fun postUserArrive(user: User) {
        scope.launch {
            userArrive.emit(user)
        }
    }

    fun showWarningAlert(text: String) {
        scope.launch {
            warningAlert.emit(text)
        }
    }

    fun clearCoLiveRequestCount() {
        scope.launch {
            requestCount.emit(0)
        }
    }

    /**
     * Takes [userUuid] off the current live's seats (下麦): the same stream-removed request the user
     * card's confirm makes, for the session this view model streams.
     */
    fun removeStream(userUuid: String) {
        // With no streaming session there is no session id, and no request is made.
        val sessionUuid = LiveManager.shared().streamingSession?.sessionUuid ?: return
        scope.launch {
            LiveApi.hostStreamRemoved(sessionUuid, userUuid)
                .flowOn(Dispatchers.IO)
                .catchApiCall { ToastUtils.show(it) }
                .collect()
        }
    }

    fun updateCoLiveRequestCount() {
        scope.launch {
            // The read and the emit run in one main-thread coroutine, so each call adds exactly 1.
            // For example, three calls take the count from 0 to 3.
            requestCount.emit(requestCount.value + 1)
        }
    }

    fun updateCurrentSeats(uniqueUuid: String?) {
        scope.launch {
            if (uniqueUuid != seatsUuid.value) {
                seatsUuid.emit(uniqueUuid)
            }
        }
    }

    /** The seats were fetched again with [liveComposite]: the session and, if they changed, the seats redraw. */
    fun updateSeatParticipants(liveComposite: LiveComposite) {
        sessionUpdated(liveComposite)
        // Both calls launch in order on the same scope, so the session update is queued before the
        // seats update.
        updateCurrentSeats(LiveManager.shared().streamingSession?.participants()?.seatsUuid)
    }

    /** An event of the RTC room (ended, left with a message, left while active) for the live session. */
    suspend fun onRtcEvent(event: RoomEvent) {
        // A new collector is built for each event.
        LiveEventCollector(LiveManager.shared()).emit(event)
    }

    /** The local mic was muted or opened: while streaming with the mic open the streaming service runs. */
    suspend fun onRtcStreamingState(state: Boolean) {
        StreamingStateCollector(LiveManager.shared()).emit(state)
    }

    private fun updateCurrentUserInSeat(value: Boolean) {
        scope.launch {
            if (currentUserInSeat.value != value) {
                currentUserInSeat.emit(value)
            }
        }
    }

    private class ViewModelScope : CoroutineScope {
        /**
         * SupervisorJob keeps one failed child from cancelling the others. Main.immediate runs a
         * launch at once when the caller is already on the main thread.
         */
        private val context: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

        override val coroutineContext: CoroutineContext
            get() = context
    }

    companion object {
        fun updateRtcSubscriptions(
            seats: List<LiveSeat>,
            lastStreamSeats: MutableList<SeatUser>,
            processPublishStream: Boolean,
            forwardRtcSession: ForwardRtcSession?
        ) {
            // With no signed-in user this returns before touching lastStreamSeats, so the next
            // call diffs against the same old list.
            val uuid = AuthStore.instance.currentUser?.uuid ?: return

            val newSeats = seats.filterIsInstance<SeatUser>()
            val newActiveSeats = newSeats.filter { it.isActive }
            val lastActiveSeats = lastStreamSeats.filter { it.isActive }
            val newSelfSeat = newSeats.firstOrNull { it.userUuid() == uuid }
            val oldSelfSeat = lastStreamSeats.firstOrNull { it.userUuid() == uuid }

            // Reached only when the user has just appeared in the seat list, or was active before
            // and is now inactive. The toast fires only when the user newly appears with an
            // active seat, since a newly appearing inactive seat counts as kicked too.
            if (newSelfSeat != null && (oldSelfSeat == null || (!newSelfSeat.isActive && oldSelfSeat.isActive))) {
                val kicked = !newSelfSeat.isActive

                if (!kicked) {
                    ToastUtils.showRes(R.string.live_connected_speaker)
                }
            }

            // The local user's own stream is never unsubscribed or subscribed, only remote ones.
            // For example, previous active streams {a, b} and new {b, c} unsubscribe a and
            // subscribe c.
            val streamToUnsubscribe = lastActiveSeats.filterNot { containsSeatUserById(newActiveSeats, it) }
            streamToUnsubscribe.forEach {
                if (it.userUuid() != uuid) {
                    LiveManager.shared().rtcRoomManager.unsubscribeStream(it.streamId())
                }
            }

            val streamToSubscribe = newActiveSeats.filterNot { containsSeatUser(lastActiveSeats, it) }
            streamToSubscribe.forEach {
                if (it.userUuid() != uuid) {
                    LiveManager.shared().rtcRoomManager.subscribeStream(it.streamId())
                }
            }

            // Replaced before the publish logic, so the next call compares against this list even
            // if publishing below fails.
            lastStreamSeats.clear()
            lastStreamSeats.addAll(newSeats)

            if (processPublishStream) {
                // Each wanted action starts as the plain target: publish and forward if the user
                // now holds an active seat, and undo both otherwise. The old seat then cancels the
                // actions that are already in place.
                var shouldPublishMic = newSelfSeat != null && newSelfSeat.isActive
                var shouldUnpublishMic = !(newSelfSeat != null && newSelfSeat.isActive)
                var shouldForwardStream = newSelfSeat != null && newSelfSeat.isActive && forwardRtcSession != null
                var shouldStopForwardingStream =
                    !(newSelfSeat != null && newSelfSeat.isActive && forwardRtcSession != null)

                // Skip changes the previous seat state already reflects
                if (oldSelfSeat != null) {
                    // States 1 and 0 count as on and off. Any other value matches neither, so the
                    // action goes ahead.
                    val oldMicOn = oldSelfSeat.micState == 1
                    val oldMicOff = oldSelfSeat.micState == 0
                    val oldCameraOn = oldSelfSeat.cameraState == 1
                    val oldCameraOff = oldSelfSeat.cameraState == 0

                    // For example, if the user was active with micState 1 and is still active, the
                    // mic is not re-published. The state 1 is only copied onto the new seat.
                    when (oldSelfSeat.isActive) {
                        true -> {
                            if (shouldPublishMic && oldMicOn) {
                                shouldPublishMic = false
                                newSelfSeat?.setMicState(1)
                            } else if (shouldUnpublishMic && oldMicOff) {
                                shouldUnpublishMic = false
                                newSelfSeat?.setMicState(0)
                            }

                            if (shouldForwardStream && oldCameraOn) {
                                shouldForwardStream = false
                                newSelfSeat?.setCameraState(1)
                            } else if (shouldStopForwardingStream && oldCameraOff) {
                                shouldStopForwardingStream = false
                                newSelfSeat?.setCameraState(0)
                            }
                        }
                        false -> {
                            // A formerly inactive seat can only cancel an unpublish or a stop,
                            // never a publish or a forward.
                            if (shouldUnpublishMic && oldMicOff) {
                                shouldUnpublishMic = false
                                newSelfSeat?.setMicState(0)
                            }

                            if (shouldStopForwardingStream && oldCameraOff) {
                                shouldStopForwardingStream = false
                                newSelfSeat?.setCameraState(0)
                            }
                        }
                    }
                } else {
                    // On first appearance in the list there is nothing to stop, so only a publish
                    // or a forward can happen.
                    shouldUnpublishMic = false
                    shouldStopForwardingStream = false
                }

                if (shouldPublishMic) {
                    // The mic state is set to 1 only when the publish call reports success.
                    // Unpublishing sets 0 whatever the call does.
                    if (LiveManager.shared().rtcRoomManager.togglePublishStream(true, true)) {
                        newSelfSeat?.setMicState(1)
                    }
                } else if (shouldUnpublishMic) {
                    LiveManager.shared().rtcRoomManager.togglePublishStream(false)
                    newSelfSeat?.setMicState(0)
                }

                if (shouldForwardStream) {
                    // Only a RtcSessionKey carries a room id and token. Any other forward session
                    // skips starting, but the PK view model is still told.
                    if (forwardRtcSession is ForwardRtcSession.RtcSessionKey) {
                        if (LiveManager.shared().rtcRoomManager.startForwardStream(forwardRtcSession.roomId, forwardRtcSession.token)) {
                            newSelfSeat?.setCameraState(1)
                        }
                    }
                    // This goes through LiveManager's active view model, which can differ from
                    // this instance or be null. It is told whether or not starting succeeded.
                    LiveManager.shared().activeStreamingViewModel?.pkViewModel?.forwardRtcSessionUpdated(forwardRtcSession)
                } else if (shouldStopForwardingStream) {
                    LiveManager.shared().rtcRoomManager.stopForwardStream()
                    newSelfSeat?.setCameraState(0)
                    // Called with the current forwardRtcSession, which may be null here.
                    LiveManager.shared().activeStreamingViewModel?.pkViewModel?.forwardRtcSessionUpdated(forwardRtcSession)
                }
            }
        }

        /**
         * Compares seats by stream id alone, so two seat objects with the same stream id count as
         * the same stream.
         */
        fun containsSeatUser(list: List<SeatUser>, other: SeatUser): Boolean {
            return list.any { it.streamId() == other.streamId() }
        }

        /**
         * Also matches by stream id, the same test as containsSeatUser.
         */
        fun containsSeatUserById(list: List<SeatUser>, other: SeatUser): Boolean {
            return list.any { it.streamId() == other.streamId() }
        }
    }
}
