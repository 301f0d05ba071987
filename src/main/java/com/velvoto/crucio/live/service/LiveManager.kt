/*
 * LiveManager is a process-wide singleton that carries one live session through its lifecycle.
 * createLive makes a fresh coroutine scope and view model. prepare loads the session.
 * startStreaming enters the RTC room, opens the socket and sets up PK. endLive or destroy then
 * tears it down. Socket messages come in through streamingListener, and handleSocketMessage routes
 * them to session refetches, chat appends, gift and score updates, or the PK manager. Every step
 * shares repository, streamingViewModel, pkManager and lifeCycle. createLive must run before any
 * method that touches the lateinit liveScope.
 */
package com.velvoto.crucio.live.service

import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.velvoto.crucio.App
import com.velvoto.crucio.live.network.ws.BaseWebSocketManager
import com.velvoto.crucio.live.rtc2.Rtc2RoomManager
import com.velvoto.crucio.live.rtc2.PlaybackEvents
import com.velvoto.crucio.live.rtc2.RtcRoom
import com.velvoto.crucio.live.service.pk.PkManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import com.velvoto.crucio.live.service.streaming.LiveStreamingService
import com.velvoto.crucio.live.service.streaming.LiveStreamingSocketManager
import com.velvoto.crucio.live.service.streaming.LiveStreamingViewModel
import com.velvoto.crucio.live.tools.LiveMessageFormatter
import com.velvoto.crucio.live.ui.LiveActivity
import com.velvoto.crucio.live.ui.effect.manager.LiveGlobalFloatManager
import com.velvoto.crucio.live.ui.pk.LivePKInvitationReceivedDialog
import com.velvoto.crucio.base.service.BackgroundHttpService
import unnamed.ApiConstantsHolder
import unnamed.AppScopes
import sb.CommendUtils
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveEvent
import livemessage.LiveMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import unnamed.User

class LiveManager {
    companion object {
        /**
         * The synchronized lazy builds the single instance on first access, and every accessor
         * below returns that same object.
         */
        val instanceLazy: LiveManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LiveManager() }
        fun shared(): LiveManager = instanceLazy

        // The other forms the live screens reach the one manager by.
        val shared: LiveManager get() = instanceLazy
        /**
         * The property's default JVM getter would be getInstance(), which clashes with the
         * getInstance() function below, so the getter is renamed.
         */
        @get:JvmName("instanceValue")
        val instance: LiveManager get() = instanceLazy
        fun instance(): LiveManager = instanceLazy
        /**
         * JvmStatic lets Java callers write LiveManager.getInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getInstance(): LiveManager = instanceLazy
        /**
         * This flow has no replay or buffer, so each emit after a world message waits for current
         * collectors, and nothing is kept when there are none.
         */
        val eventFlow = MutableSharedFlow<Unit>()
    }

    /**
     * Holds the repository of the session being shown, or null before prepare and after destroy;
     * prepare compares it by identity to drop stale loads.
     */
    var repository: LiveManagerRepository? = null
    private var streamingManager: LiveStreamingSocketManager? = null
    private var viewModel: LiveViewModel? = null
    private var streamingViewModel: LiveStreamingViewModel? = null
    private var autoOpenObserver: AutoOpenEndedLiveObserver? = null

    private var pkManager: PkManager? = null

    /**
     * Every createLive makes a new scope because destroy cancels the old one, and a cancelled
     * scope cannot start coroutines.
     */
    private lateinit var liveScope: CoroutineScope
    var lifeCycle = LiveLifeCycle.IDLE
    val rtcRoomManager = Rtc2RoomManager()

    private val liveJobs = mutableListOf<Job>()

    /**
     * SupervisorJob keeps one failed child from cancelling its siblings, and Main.immediate runs
     * launches at once when already on the main thread.
     */
    class LiveCoroutineScope : CoroutineScope {
        override val coroutineContext = SupervisorJob() + Dispatchers.Main.immediate
    }

    /**
     * The usual path is IDLE to CREATED to PREPARING to STREAMING, then Ended or back to IDLE
     * through destroy.
     */
    enum class LiveLifeCycle {
        CREATED, PREPARING, STREAMING, Ended, IDLE
    }

    val activeViewModel: LiveViewModel?
        get() = if (lifeCycle != LiveLifeCycle.IDLE) viewModel else null

    /**
     * Both of these streaming getters return null outside STREAMING, so handlers that use them do
     * nothing after an end or before the session loads.
     */
    val streamingSession: LiveStreamingRepository?
        get() = repository?.takeIf { lifeCycle == LiveLifeCycle.STREAMING }

    val activeStreamingViewModel: LiveStreamingViewModel?
        get() = streamingViewModel?.takeIf { lifeCycle == LiveLifeCycle.STREAMING }

    /**
     * The state and the new view model must be set before streamingStart, which fails through
     * requireNotNull without that view model.
     */
    private fun startStreaming() {
        if (lifeCycle == LiveLifeCycle.STREAMING) {
            return
        }
        lifeCycle = LiveLifeCycle.STREAMING
        streamingViewModel = LiveStreamingViewModel()
        viewModel?.updateState(LiveEvent.Streaming)
        streamingStart()
    }

    /**
     * Moves to another session in place: the socket, PK and view model are released while the RTC
     * room is kept, and the state goes back to CREATED so prepare's guard passes.
     */
    fun switchRoom(sessionUuid: String) {
        val oldRepo = repository
        val oldSessionUuid = oldRepo?.sessionUuid

        if (repository?.isStreamer() == true && !oldSessionUuid.isNullOrEmpty()) {
            BackgroundHttpService.showNotice(oldSessionUuid, "已从上个房间下麦")
        }

        streamingStop(true)
        lifeCycle = LiveLifeCycle.CREATED
        prepare(sessionUuid)
    }

    /**
     * Has an effect only while the repository reports a live session: it ends that live, then
     * opens LiveActivity on it.
     */
    fun openLiveRoom(forceRefreshLive: Boolean = false) {
        if (lifeCycle == LiveLifeCycle.Ended) {
            return
        }

        repository?.takeIf { it.isLive() }?.let {
            val composite = it.liveComposite
            val isHostEndType = it.isHostEnd()
            endLive(composite, isHostEndType, it.seatUser()?.let { seat -> it.participants().score(seat.uuid) }, forceRefreshLive)

            val intent = LiveActivity.createIntent(App.context, it.sessionUuid, null)
                .apply {
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                }

            // When the app is not resumed, the activity is not opened now; an observer opens it on
            // the next resume.
            if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                App.context.startActivity(intent)
            } else {
                autoOpenObserver = AutoOpenEndedLiveObserver(intent).also { observer ->
                    ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
                }
            }
        }
    }

    /**
     * destroy runs only after the keeper end call returns, and it cancels the very scope this
     * coroutine runs in.
     */
    fun liveEndByKeeper() {
        repository?.let {
            liveScope.launch {
                it.endLiveByKeeper()
                destroy("endLiveByKeeper")
            }
        }
    }

    fun handleCommend(commend: LiveMessage.LiveMessageEntry) {
        // Invites are ignored while the PK is hidden, and also when the invitation dialog already
        // shows this same uuid, so the dialog does not appear twice.
        if (repository?.isPkHidden() == true) {
            return
        }

        if (LivePKInvitationReceivedDialog.currentUuid() == commend.uuid()) {
            return
        }

        repository?.commendList()?.let {
            CommendUtils.addCommend(it, commend)
        }
        streamingViewModel?.pkViewModel?.updateInviteReceived()
    }

    /**
     * Connects the socket manager to this class: state changes go to the streaming view model and
     * raw JSON goes to handleSocketMessage.
     */
    private val streamingListener = object : LiveStreamingSocketManager.Listener {
        override fun onStateChanged(state: BaseWebSocketManager.WebSocketState) {
            streamingViewModel?.onWebSocketStateChanged(state)
        }

        override fun onMessage(jsonMessage: String) {
            handleSocketMessage(jsonMessage)
        }
    }

    /**
     * Acts only in CREATED; any other state returns at once, so a second prepare during loading is
     * dropped.
     */
    fun prepare(sessionUuid: String) {
        if (lifeCycle != LiveLifeCycle.CREATED) {
            "${LiveLifeCycle.CREATED} 状态才执行, 当前 $lifeCycle"
            return
        }

        viewModel?.updateState(LiveEvent.Preparing)
        lifeCycle = LiveLifeCycle.PREPARING

        // The repository is stored before the fetch so other calls see the new session at once;
        // the identity check below relies on this.
        val repo = LiveManagerRepository(sessionUuid)
        this.repository = repo
        liveScope.launch {
            val result = repo.fetchSession()
            // A newer session may have replaced this one while loading
            if (repository !== repo) {
                return@launch
            }
            // A loaded session starts streaming, and a failed load tears everything down through
            // destroy.
            result.onSuccess { startStreaming() }
                .onError { destroy("prepare failed") }
        }
    }

    /**
     * Returns true only when this user is a streamer in a different session. For current "A" as
     * streamer, asking "B" gives true; with no repository, isStreamer is null and the result is
     * false.
     */
    fun isOtherSession(sessionUuid: String): Boolean {
        val oldSessionUuid = repository?.sessionUuid
        return oldSessionUuid != sessionUuid && repository?.isStreamer() == true
    }

    /**
     * Messages are dropped unless the state is STREAMING and a repository exists; a parse result
     * of null is ignored.
     */
    private fun handleSocketMessage(jsonString: String) {
        val repo = repository
        if (lifeCycle != LiveLifeCycle.STREAMING || repo == null) {
            return
        }

        when (val message = repo.parseMessage(jsonString)) {
            is LiveMessage.RefreshSession -> {
                refreshLiveSession()
            }

            is LiveMessage.RefreshRoom -> {
                refreshLiveRoom()
            }

            is LiveMessage.RefreshStreamers -> {
                refreshStreamers()
            }

            is LiveMessage.CoLiveInvite -> {
                activeStreamingViewModel?.postCoLiveInvite(message.invite())
            }

            is LiveMessage.CoLiveCancel -> {
                activeStreamingViewModel?.clearCoLiveInvite()
            }

            is LiveMessage.UserArrive -> {
                // An arrival becomes both a room chat line and an arrival event on the view model.
                addChatRoomMessage(message.chat())
                activeStreamingViewModel?.postUserArrive(message.user)
            }

            is LiveMessage.ChatMessage -> {
                if (message.isWorld) {
                    addChatWorldMessage(message)
                } else {
                    addChatRoomMessage(message)
                }
            }

            is LiveMessage.LiveFloatText -> LiveGlobalFloatManager.loadFloatMessage(message)
            is LiveMessage.Gift -> {
                // A gift becomes a room chat line, an animation on the view model and a score
                // update for the receiver.
                val chat = LiveMessageFormatter.formatGift(message)
                addChatRoomMessage(LiveMessage.ChatMessage(false, chat))
                activeStreamingViewModel?.receiveGift(message)
                showScoreMessage(message.receiver, message.toUserScore)
            }

            is LiveMessage.EffectEvent -> {
                // Effect events go to both room and world chat, unlike gifts, which go to room
                // chat only.
                val roomChat = LiveMessageFormatter.formatEffectRoom(message)
                addChatRoomMessage(LiveMessage.ChatMessage(false, roomChat))
                val worldChat = LiveMessageFormatter.formatEffectWorld(message)
                addChatWorldMessage(LiveMessage.ChatMessage(true, worldChat))
                activeStreamingViewModel?.receiveGiftBox(message)
                showScoreMessage(message.receiver, message.toUserScore)
            }

            is LiveMessage.WarningAlert -> {
                activeStreamingViewModel?.showWarningAlert(message.text())
            }

            is LiveMessage.RefreshPermission -> {
                refreshSessionPermission()
            }

            is LiveMessage.RefreshPkStreamers -> {
                // The three PK messages do nothing while no PK manager exists.
                pkManager?.refreshPkStreamers()
            }

            is LiveMessage.PkScore -> {
                pkManager?.updateScore(message.score)
            }

            is LiveMessage.RefreshBuff -> {
                pkManager?.refreshBuff()
            }

            is LiveMessage.LiveMessageEntry -> {
                handleCommend(message)
            }

            null -> Unit
        }
    }

    fun onPkEnd() {
        pkManager?.reconnectForwardRtcSession()
    }

    /** The reconnect bar's retry: reconnects the live socket now, without waiting for the backoff. */
    fun reconnectWebSocket() {
        streamingManager?.retryNow()
    }

    /**
     * Each refresh method refetches the whole session and applies only its own part: room, session
     * and PK, permissions, or seats.
     */
    fun refreshLiveRoom() {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchSession()
                .onSuccess { session ->
                    viewModel?.updateState(LiveEvent.RefreshRoom(session.room))
                }
        }
    }

    fun refreshLiveSession() {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchSession()
                .onSuccess { session ->
                    streamingViewModel?.sessionUpdated(session)

                    // The refreshed session may start, change or end a PK; the PK manager follows
                    // the repository's PK (updatePkManager), as at streaming start.
                    if (repository != null && streamingViewModel != null) updatePkManager()
                }
        }
    }

    fun refreshSessionPermission() {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchSession()
                .onSuccess { session ->
                    repo.session = session
                }
        }
    }

    fun refreshStreamers() {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchSession()
                .onSuccess { session ->
                    streamingViewModel?.updateSeatParticipants(session)
                }
        }
    }

    /**
     * These collectors live until destroy cancels liveScope; createLive calls this once for each
     * new scope.
     */
    fun registerScopeEvent() {
        liveScope.launch {
            PlaybackEvents.eventFlow().collect { event ->
                streamingViewModel?.onRtcEvent(event)
            }
        }
        liveScope.launch {
            PlaybackEvents.localMicMuteEvent.collect { state ->
                streamingViewModel?.onRtcStreamingState(state)
            }
        }
    }

    fun reloadCacheChat(tab: LiveManagerRepository.ChatTab) {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchLiveChat(tab)
        }
    }

    fun reloadCacheChats() {
        val repo = repository ?: return
        liveScope.launch {
            repo.fetchAllChat()
        }
    }

    val rtcRoom: RtcRoom?
        get() = repository?.rtcRoom

    /**
     * The view model's key scores are updated only when participants build a score message, which
     * also requires a STREAMING session.
     */
    fun showScoreMessage(toUser: User, toUserScore: Long) {
        // During a PK the receiver's score is also their score on their side of the PK.
        if (pkManager != null) {
            activeStreamingViewModel?.pkViewModel?.updateUserScore(toUser.uuid, toUserScore)
        }
        streamingSession?.participants()
            ?.scoreMessage(toUser, toUserScore)
            ?.let { message ->
                activeStreamingViewModel?.updateKeyScores(message)
            }
    }

    fun stopStreamingClient() {
        streamingManager?.stopClient()
    }

    /**
     * Runs from startStreaming after the session loads; repository and streamingViewModel must be
     * non-null or requireNotNull throws.
     */
    fun streamingStart() {
        val repo = requireNotNull(repository)
        val liveStreamingViewModel = requireNotNull(streamingViewModel)

        val isStreamer = repo.isStreamer()
        repo.rtcRoom?.let {
            rtcRoomManager.enterRoom(it, repo.isSelfOnSeatActive())
        }

        val socketUrl = repo.socketUrl()
        // Without a socket URL no manager is created, so no socket messages or refreshes ever
        // arrive.
        if (!socketUrl.isNullOrEmpty()) {
            streamingManager = LiveStreamingSocketManager(streamingListener).apply {
                connectToUrl(socketUrl)
            }
        }

        liveStreamingViewModel.sessionUpdated(repo.liveComposite)
        liveStreamingViewModel.updateCurrentSeats(repo.participants().seatsUuid)
        liveStreamingViewModel.updateKeyScores(repo.participants().keyScoresUuid)
        // Only streamers start LiveStreamingService.
        if (isStreamer) {
            LiveStreamingService.startService(repo.sessionUuid)
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(streamingAppBackgroundObserver)

        // Viewers also report the start to the server and apply the session it returns.
        if (!isStreamer) {
            liveScope.launch {
                repo.streamingStart()
                    .onSuccess { liveStreamingViewModel.sessionUpdated(it) }
            }
        }

        trackLiveStats(repo.sessionUuid)
        updatePkManager()
    }

    /**
     * keepRtc true, used by switchRoom, leaves the RTC room and the forward stream URL in place.
     */
    fun streamingStop(keepRtc: Boolean = false) {
        streamingManager?.release()
        streamingManager = null

        pkManager?.release()
        pkManager = null

        if (!keepRtc) {
            rtcRoomManager.exitRoom(false)
            repository?.setForwardStreamUrl(null)
        }

        streamingViewModel?.close()
        streamingViewModel = null

        // Lifecycle observers must be removed on the main thread, so the removal is posted to
        // Main.
        AppScopes.launch {
            withContext(Dispatchers.Main) {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(streamingAppBackgroundObserver)
            }
        }
        cancelLiveJobs()
    }

    /**
     * Each stats id schedules one report after that many seconds. Ids [5, 30] send reports at 5 s
     * and 30 s, both with the same firstEnterTime. The jobs run in AppScopes, not liveScope, so
     * they are kept in liveJobs and cancelled first to avoid duplicates.
     */
    fun trackLiveStats(sessionUuid: String) {
        cancelLiveJobs()
        val statsIds = ApiConstantsHolder.getConstants().liveStatsIds
        if (statsIds.isNullOrEmpty()) {
            return
        }
        val firstEnterTime = System.currentTimeMillis()
        for (statsId in statsIds) {
            AppScopes.launch {
                delay(statsId * 1000L)
                BackgroundHttpService.trackLiveStats(statsId, sessionUuid, firstEnterTime)
            }.also {
                liveJobs.add(it)
            }
        }
    }

    /* 房间消息 */
    fun addChatRoomMessage(message: LiveMessage.ChatMessage) {
        repository?.let {
            liveScope.launch {
                it.addRoomMessage(message)
            }
        }
    }

    /* 世界消息 */
    fun addChatWorldMessage(message: LiveMessage.ChatMessage) {
        repository?.let {
            liveScope.launch {
                it.addWorldMessage(message)

                // The signal goes out after the append, so collectors see the updated world list.
                eventFlow.emit(Unit)
            }
        }
    }

    /**
     * 获取主播名称
     */
    fun hostName(): String? {
        return repository?.takeIf { it.isLive() }?.liveComposite?.host?.name
    }

    /**
     * Keeps the current PK manager while the pkUuid is unchanged and releases it when the PK
     * changes. An old "p1" with a new "p2" is released and replaced. With no PK, the manager is
     * released and cleared. loadPkRepository runs on every call with a PK.
     */
    private fun updatePkManager() {
        val repo = requireNotNull(repository)
        val liveStreamingViewModel = requireNotNull(streamingViewModel)
        val pkRepository = repo.pkRepository

        if (pkRepository != null) {
            val manager = pkManager.let { oldPkManager ->
                if (oldPkManager != null && oldPkManager.pkUuid != pkRepository.pkUuid) {
                    oldPkManager.release()
                    null
                } else {
                    oldPkManager
                }
            }
                ?: PkManager(
                    pkUuid = pkRepository.pkUuid,
                    repository = repo,
                    streamingViewModel = liveStreamingViewModel,
                    liveScope = liveScope,
                )
            pkManager = manager
            manager.loadPkRepository()
        } else {
            pkManager?.release()
            pkManager = null
        }
    }

    /**
     * Cancelled jobs are also cleared from the list, so a later trackLiveStats starts with an
     * empty list.
     */
    fun cancelLiveJobs() {
        for (liveJob in liveJobs) {
            liveJob.cancel()
        }
        liveJobs.clear()
    }

    val streamingAppBackgroundObserver = object : DefaultLifecycleObserver {}

    /**
     * destroy runs only after the co-live destroy call returns.
     */
    fun coLiveDestroyByViewer() {
        val repo = repository ?: return
        liveScope.launch {
            repo.coLiveDestroy()
            destroy("coLiveDestroyByViewer")
        }
    }

    /**
     * Acts only from IDLE, so repeated calls while a session exists do nothing.
     */
    internal fun createLive() {
        if (lifeCycle == LiveLifeCycle.IDLE) {
            liveScope = LiveCoroutineScope()
            lifeCycle = LiveLifeCycle.CREATED

            viewModel = LiveViewModel()

            registerScopeEvent()
        }
    }

    /**
     * The state becomes IDLE first, so calls made during teardown return early. Unlike endLive,
     * destroy also exits the RTC room, cancels the scope and drops the repository.
     */
    internal fun destroy(reason: String? = null) {
        if (lifeCycle == LiveLifeCycle.IDLE) {
            return
        }
        "destroy $reason"
        lifeCycle = LiveLifeCycle.IDLE
        streamingStop()
        autoOpenObserver?.let {
            AppScopes.launch {
                ProcessLifecycleOwner.get().lifecycle.removeObserver(it)
            }
        }
        autoOpenObserver = null
        liveScope.cancel()
        viewModel?.close()
        viewModel = null
        repository = null
        AppScopes.launch {
            LiveGlobalFloatManager.clear()
        }
    }

    /**
     * Ended blocks repeated ends and openLiveRoom; the repository and liveScope stay in place
     * until destroy.
     */
    internal fun endLive(composite: LiveComposite, isHostEndType: Boolean, hostScore: Long? = null, forceRefreshLive: Boolean = false) {
        if (lifeCycle == LiveLifeCycle.Ended) {
            return
        }
        lifeCycle = LiveLifeCycle.Ended
        viewModel?.updateState(LiveEvent.EndLive(composite, isHostEndType, hostScore, forceRefreshLive))
        streamingStop()
    }

    /**
     * Runs once: on the next app resume it removes itself, waits 500 ms, then opens the activity
     * only if a repository still exists and reports not live.
     */
    inner class AutoOpenEndedLiveObserver(private val intent: Intent) : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
            autoOpenObserver = null
            liveScope.launch {
                delay(500L)
                if (repository?.isLive() == false) {
                    App.context.startActivity(intent)
                }
            }
        }
    }
}
