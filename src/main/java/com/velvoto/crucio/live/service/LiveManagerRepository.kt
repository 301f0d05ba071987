/*
 * Holds the client-side state of one live session and wraps LiveApi calls so that their results
 * update that state. fetchLiveData is the loading path. It stores the composite, then the seats in
 * participantStore, the pending co-live flag, the connection info and the permissions, and last
 * runs checkPlayMode to create, refresh or drop the PKRepository. Most other members read the
 * lateinit liveComposite, so they need that load (or updateLiveComposite) first. Seat queries go
 * through seats(), and who counts as streamer depends on hasRoom(): with a room it is the manager
 * seat, without one it is the session's own user. Returned flows are cold and change state only
 * when collected; the Result wrappers turn failures into values but let cancellation through.
 */
package com.velvoto.crucio.live.service

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.live.rtc2.RtcRoom
import com.velvoto.crucio.live.service.pk.PKRepository
import com.velvoto.crucio.live.service.streaming.LiveStreamingRepository
import nb.CoLiveStatus
import nb.LivePKStatus
import app.room.Channel as LiveRoom
import app.room.LiveSession
import rb.GiftTaskRecord
import livemodel.CoInvitationInfo
import sb.GiftProduct
import sb.ListDigest
import app.room2.RoomComposite as LiveComposite
import livemodel.LiveSeat
import liveviewer.LiveViewer
import sb.ParticipantStore
import livemessage.LiveMessage
import java.util.Collections
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.User

/**
 * Most API calls here pass sessionUuid; the product list and invitation answers are the calls that
 * do not.
 */
class LiveManagerRepository(override val sessionUuid: String) : LiveStreamingRepository {
    /** Another name callers use for [sessionUuid]. */
    val sessionId: String
        get() = sessionUuid

    companion object {
        @JvmField
        val chatRoomTags = arrayOf("chat_room")
    }

    /**
     * Chooses which chat cache the buffer methods act on: ROOM uses this instance's chatCache,
     * while WORLD uses the WorldChatCache object.
     */
    enum class ChatTab {
        ROOM,
        WORLD
    }

    /**
     * Reading this before fetchLiveData, updateLiveComposite or the session setter throws
     * UninitializedPropertyAccessException; hasLiveComposite() is the guard.
     */
    override lateinit var liveComposite: LiveComposite
    /**
     * fetchLiveData sets this to an RtcJoinConfig built from the connection info; an ended session
     * leaves it as it was.
     */
    var rtcRoom: RtcRoom? = null
    /**
     * Taken from the connection info in fetchLiveData, alongside websocketUrl.
     */
    var channelId: String? = null

    /** The push socket of the session, from its connection info; null until it is loaded. */
    private var websocketUrl: String? = null

    fun socketUrl(): String? = websocketUrl

    /**
     * Written by fetchLiveData, refreshSessionPermission and updateSessionPermission.
     */
    override var coLiveStatus: CoLiveStatus? = null
        private set
    /**
     * Fetched only when the composite has a room, so it stays null for room-less sessions and
     * isPkHidden() then returns true.
     */
    override var pkStatus: LivePKStatus? = null
        private set
    /**
     * Checked with isInitialized in getProducts; until the first server response it is unset, and
     * the flow emits no cached list.
     */
    private lateinit var _products: List<GiftProduct>
    /**
     * Same caching scheme as _products, used by getGiftTasks.
     */
    private lateinit var _giftTaskRecords: List<GiftTaskRecord>
    override var unreadCount = 0
    /**
     * Backs seats(); fetchLiveData and refreshStreamers replace its contents with the server's
     * seat list.
     */
    private val participantStore = ParticipantStore()

    /**
     * Single calls are synchronized; iterating still needs a synchronized block on the list.
     * checkPlayMode clears it whenever a PK is current.
     */
    override val messageEntries: MutableList<LiveMessage.LiveMessageEntry> = Collections.synchronizedList(mutableListOf())
    private val chatCache = LiveChatCache()

    /**
     * Set true when viewerCreateCoLiveRequest's flow emits; fetchLiveData reads it from the server
     * only if the user holds no seat.
     */
    override var seatAccepted = false
        private set

    override var pkRepository: PKRepository? = null
        private set

    // 本人是否在坑位中
    override fun isSelfOnSeat(): Boolean {
        // With no logged-in user there is nothing to match, so the answer is false.
        val selfUuid = AuthStore.getInstance().currentUser?.uuid ?: return false
        return seats().any { it is LiveSeat.SeatUser && it.userUuid() == selfUuid }
    }

    // 本人是否在上麦状态
    override fun isSelfOnSeatActive(): Boolean {
        val selfUuid = AuthStore.getInstance().currentUser?.uuid ?: return false
        // Stricter than isSelfOnSeat: the seat must also report isOnline().
        return seats().any { it is LiveSeat.SeatUser && it.isOnline() && it.userUuid() == selfUuid }
    }

    fun isSelfManager(): Boolean {
        val selfUuid = AuthStore.getInstance().currentUser?.uuid ?: ""
        if (!hasLiveComposite()) {
            return false
        }
        // With a room, the manager flag on the user's own seat decides. Without a room, seats are
        // not consulted and only session ownership counts.
        return if (hasRoom()) {
            val seat = seats().asSequence().filterIsInstance<LiveSeat.SeatUser>()
                .firstOrNull { it.userUuid() == selfUuid } ?: return false
            seat.isManager()
        } else {
            liveComposite.session.userUuid == selfUuid
        }
    }

    override fun findStreamerSeat(): LiveSeat.SeatUser? {
        if (!hasLiveComposite()) {
            return null
        }
        // With no composite loaded the method already returned null, so hasRoom() below cannot hit
        // an uninitialized property.
        val userSeats = seats().asSequence().filterIsInstance<LiveSeat.SeatUser>()
        return if (hasRoom()) {
            userSeats.firstOrNull { it.isManager() }
        } else {
            userSeats.firstOrNull { it.userUuid() == liveComposite.session.userUuid }
        }
    }

    /**
     * A null streamer seat compares null with a non-null uuid, giving false.
     */
    override fun isStreamer(): Boolean {
        val selfUuid = AuthStore.getInstance().currentUser?.uuid ?: return false
        return findStreamerSeat()?.userUuid() == selfUuid
    }

    /**
     * Mirrors onlineCount, which only updateOnlineCount changes.
     */
    override val viewerCount: Int
        get() = onlineCount

    /**
     * The && order keeps liveComposite from being read before hasLiveComposite() confirms it is
     * set.
     */
    override val isRoomIdVisible: Boolean
        get() = hasLiveComposite() && hasRoom() && !liveComposite.room.code.isNullOrEmpty()

    // 查找当前用户的坑位(如果存在)
    override fun findSelfSeatUser(): LiveSeat.SeatUser? {
        // The current user's uuid is read again for each seat; the first SeatUser that matches
        // wins.
        return seats().asSequence().filterIsInstance<LiveSeat.SeatUser>().firstOrNull {
            it.userUuid() == AuthStore.getInstance().currentUser?.uuid
        }
    }

    override fun isSeatUser(userUuid: String): Boolean {
        if (!hasLiveComposite()) {
            return false
        }
        val seatUser = seats().asSequence().filterIsInstance<LiveSeat.SeatUser>()
            .firstOrNull { it.userUuid() == userUuid } ?: return false
        // Example: with a room, a seated user who is not manager gives false; without a room, a
        // seated user gives true only when they own the session.
        return if (hasRoom()) seatUser.isManager() else liveComposite.session.userUuid == userUuid
    }

    suspend fun fetchCurrentUserCoInvite(): Flow<CoInvitationInfo> {
        return LiveApi.fetchCurrentUserCoInvite(sessionUuid)
    }

    override suspend fun viewerAcceptCoLiveInvite(invitationUuid: String, isAccepted: Boolean): Flow<Unit> {
        return LiveApi.viewerAcceptCoLiveInvite(invitationUuid, isAccepted)
    }

    override suspend fun viewerCreateCoLiveRequest(): Flow<Unit> {
        // The map runs only when the flow is collected and emits, so the flag stays unchanged if
        // the request fails.
        return LiveApi.viewerCreateCoLiveRequest(sessionUuid).map {
            seatAccepted = true
        }
    }

    suspend fun viewerStreamRemoved(): Flow<Unit> {
        return LiveApi.viewerStreamRemoved(sessionUuid)
    }

    override suspend fun toggleLiveType(liveType: String): Flow<LiveSession> {
        return flow {
            // When the type already matches, the flow completes without emitting, so a collector
            // using single() gets NoSuchElementException. The returned session is not written into
            // liveComposite here.
            if (liveComposite.session.type == liveType) {
                return@flow
            }
            emit(LiveApi.updateLiveType(sessionUuid, liveType).single())
        }
    }

    fun updateSessionPermission(status: CoLiveStatus) {
        coLiveStatus = status
    }

    fun updateLiveComposite(composite: LiveComposite) {
        liveComposite = composite
    }

    /** Whether the current viewer has a co-live request pending (see [seatAccepted]). */
    fun isCoLiveRequested(): Boolean = seatAccepted

    fun setCoLiveRequested(requested: Boolean) {
        seatAccepted = requested
    }

    /** How many users are online in the session, as the last online-users page reported it. */
    var onlineCount: Int = 0
        private set

    fun updateOnlineCount(count: Int) {
        onlineCount = count
    }

    fun hasLiveComposite(): Boolean {
        // The property reference check is how callers avoid the lateinit exception.
        return this::liveComposite.isInitialized
    }

    override fun hasRoom(): Boolean {
        // Needs liveComposite set; this method does not check that itself.
        return liveComposite.room != null
    }

    override suspend fun getProducts(): Flow<List<GiftProduct>> {
        return flow {
            // With a cache, collectors get up to two lists: the cached copy at once, then the
            // server list only if its ListDigest differs. Without a cache, only the server list
            // can be emitted.
            val digest = if (this@LiveManagerRepository::_products.isInitialized) {
                val list = _products.toList()
                emit(list)

                ListDigest.digest(list)
            } else {
                ""
            }
            // The product list is not tied to this session.
            val response = LiveApi.products().single()

            if (ListDigest.digest(response) != digest) {
                _products = response
                emit(response)
            }
        }
    }

    override suspend fun getGiftTasks(): Flow<List<GiftTaskRecord>> {
        return flow {
            val digest = if (this@LiveManagerRepository::_giftTaskRecords.isInitialized) {
                val list = _giftTaskRecords.toList()

                // While a PK repository exists, collectors get empty lists, but the cache below is
                // still updated from the server.
                if (hasPkRepository()) {
                    // pk时，不显示任务
                    emit(emptyList())
                } else {
                    emit(list)
                }
                ListDigest.digest(list)
            } else {
                ""
            }
            val response = LiveApi.fetchGiftTaskRecordsList(sessionUuid).single()

            if (ListDigest.digest(response) != digest) {
                _giftTaskRecords = response
                if (hasPkRepository()) {
                    // pk时，不显示任务
                    emit(emptyList())
                } else {
                    emit(response)
                }
            }
        }
    }

    suspend fun refreshLiveSession(): Flow<LiveComposite> {
        return flow {
            // Only the session part of the existing composite is replaced; room and user stay as
            // they were, so a composite must already be loaded.
            val composite = LiveApi.getLiveSession(sessionUuid).map { data: LiveComposite ->
                liveComposite.session = data.session
                liveComposite
            }.single()
            // Stops before checkPlayMode when the collector is cancelled, so no PK loading starts
            // for a dead collector.
            currentCoroutineContext().ensureActive()
            // 根据pkUuid, 判断是否需要刷新pkRepository
            checkPlayMode()
            emit(composite)
        }
    }

    suspend fun refreshRoom(): Flow<LiveComposite> {
        // Reads liveComposite.room.uuid, so a room must be present; only the room part is
        // replaced.
        return LiveApi.getLiveRoomFromStreaming(liveComposite.room.uuid).map { data: LiveComposite ->
            liveComposite.room = data.room
            liveComposite
        }
    }

    /**
     * 刷新主播数据
     */
    suspend fun refreshStreamers(): Flow<Unit> {
        return LiveApi.getSeatStreamers(sessionUuid).map { participants: List<LiveSeat> ->
            participantStore.update(participants)
        }
    }

    override fun participants(): ParticipantStore {
        return participantStore
    }

    override fun updateUsers(users: Map<String, User>) {
        // Only the follow flags are copied; users missing from the map are left unchanged.
        users[liveComposite.user.uuid]?.let {
            liveComposite.user.isFollowing = it.isFollowing
            liveComposite.user.isFollower = it.isFollower
        }

        // 更新主播
        for (seat in seats()) {
            if (seat is LiveSeat.SeatUser) {
                val user = users[seat.userUuid()] ?: continue
                seat.viewer().user().isFollowing = user.isFollowing
                seat.viewer().user().isFollower = user.isFollower
            }
        }
    }

    override fun hasPkRepository(): Boolean {
        return pkRepository != null
    }

    /**
     * Equivalent to hasPkRepository(): a PK counts as ongoing exactly while a repository is held.
     */
    override fun isPkOngoing(): Boolean {
        return hasPkRepository()
    }

    override suspend fun getSimpleViewers(): Flow<List<LiveViewer>> {
        // 榜单优先
        // 在线用户其次
        return flow {
            // Ranked viewers come first and guests after. Example: seats A, leaderboard B and C,
            // online A, B and D give [Ranked B, Ranked C, Guest D]; ranked viewers are not
            // filtered against seats.
            val viewers: MutableList<LiveViewer> = mutableListOf()
            // 坑位用户需要过滤
            val seatUserUuids = seats().mapNotNull {
                if (it is LiveSeat.SeatUser) {
                    it.userUuid()
                } else {
                    null
                }
            }.toMutableSet()

            // The leaderboard is kept per room when one exists, otherwise per session.
            val targetUuid = if (hasRoom()) {
                requireNotNull(liveComposite.room.uuid)
            } else {
                sessionUuid
            }
            // 取用前三贡献用户
            val fetchTopUsers = SimpleViewersMapFlow(LiveApi.streamerLeaderboardUserPage(hasRoom(), targetUuid, "daily", null, 3)).single()
            // Stops between the two requests once the collector is cancelled.
            currentCoroutineContext().ensureActive()
            val fetchUsers = SimpleViewersUsersFlow(LiveApi.onlineUserPage(sessionUuid, true, null), this@LiveManagerRepository).single()

            val rankedViewers = fetchTopUsers.map { LiveViewer.RankedViewer(it.first, it.second) }
            // 去重
            seatUserUuids.addAll(rankedViewers.map { it.user().uuid })
            viewers.addAll(rankedViewers)
            val guestViewers = fetchUsers.filter { !seatUserUuids.contains(it.uuid) }.map { LiveViewer.GuestViewer(it) }
            viewers.addAll(guestViewers)

            emit(viewers)
        }
    }

    // 连接到直播间, 读取基础信息
    suspend fun fetchLiveData(): Flow<Unit> {
        return flow {
            // Stored first, so the composite is available even when the session turns out to have
            // ended.
            this@LiveManagerRepository.liveComposite = LiveApi.getLiveSession(sessionUuid).single()
            // An ended session emits at once, so seats, connection info, permissions and PK state
            // are not loaded.
            if (liveComposite.session.status == "ended") {
                // 已结束
                emit(Unit)
                return@flow
            }
            // An unknown type fails the flow with this exception before any further request is
            // made.
            if (!LiveSession.roomTypes.contains(liveComposite.session.type)) {
                throw IllegalStateException("不支持的类型，请升级至最新版本后重新进入")
            }

            val seatStreamers = LiveApi.getSeatStreamers(sessionUuid).single()
            participantStore.update(seatStreamers)
            currentCoroutineContext().ensureActive()

            // Must follow participantStore.update, since isSelfOnSeat reads the seats just stored.
            if (!isSelfOnSeat()) {
                // 无需观众端身份时，可以不用获取。
                seatAccepted = LiveApi.viewerPendingCoLiveRequest(sessionUuid).single()
                currentCoroutineContext().ensureActive()
            }

            val joinInfo = LiveApi.getConnectionInfo(sessionUuid).single()
            // Each ensureActive after a single() stops the load once the collector is cancelled,
            // before more state is written.
            currentCoroutineContext().ensureActive()
            channelId = joinInfo.channelId
            websocketUrl = joinInfo.websocketUrl
            // The room uuid is null for sessions without a room.
            this@LiveManagerRepository.rtcRoom = RtcRoom.RtcJoinConfig(
                joinInfo.roomId,
                joinInfo.roomUserId,
                joinInfo.token,
                sessionUuid,
                liveComposite.room?.uuid,
                liveComposite.user.uuid
            )

            coLiveStatus = LiveApi.getSessionPermission(sessionUuid).single()
            currentCoroutineContext().ensureActive()

            liveComposite.room?.let {
                pkStatus = LiveApi.getRoomPermission(it.uuid).single()
                currentCoroutineContext().ensureActive()
            }

            // Runs last, after connection info and permissions are stored.
            checkPlayMode()

            emit(Unit)
        }
    }

    private suspend fun checkPlayMode() {
        val pkUuid = liveComposite.session.currentPkUuid
        // Three cases follow: no PK drops the repository; the same PK reuses it and refreshes its
        // simple data; a new PK builds a fresh one.
        if (pkUuid.isNullOrEmpty()) {
            pkRepository = null
        } else {
            // Cleared in both PK cases, including a refresh of the same PK.
            messageEntries.clear()
            val oldPkUuid = pkRepository?.pkUuid
            if (oldPkUuid == pkUuid) {
                // oldPkUuid equals a non-empty pkUuid here, so pkRepository cannot be null.
                pkRepository!!.getSimpleData().single()
            } else {
                // Dropped before loading, so hasPkRepository() is false while full data loads and
                // stays false if getFullData throws.
                pkRepository = null

                val newPkRepository = PKRepository(sessionUuid, pkUuid, this)
                newPkRepository.getFullData().single()
                // Assigned only after its full data loaded.
                pkRepository = newPkRepository
            }
        }
    }

    override fun getMessageCount(tab: ChatTab): Int {
        return when (tab) {
            ChatTab.ROOM -> chatCache.getMessageCount()
            ChatTab.WORLD -> WorldChatCache.getMessageCount()
        }
    }

    /**
     * reloadBuffer and takeBufferMessages dispatch by tab just as getMessageCount does.
     */
    suspend fun reloadBuffer(tab: ChatTab) {
        when (tab) {
            ChatTab.ROOM -> {
                chatCache.reloadBuffer()
            }
            ChatTab.WORLD -> {
                WorldChatCache.reloadBuffer()
            }
        }
    }

    override suspend fun takeBufferMessages(tab: ChatTab, action: (List<LiveMessage.ChatMessage>) -> Unit) {
        when (tab) {
            ChatTab.ROOM -> {
                chatCache.takeBufferMessages(action)
            }
            ChatTab.WORLD -> {
                WorldChatCache.takeBufferMessages(action)
            }
        }
    }

    override fun setRoom(room: LiveRoom) {
        // Needs liveComposite set; it replaces only the room.
        liveComposite.room = room
    }

    suspend fun endLive(): Flow<LiveSession> {
        // On emission, the session in the composite is replaced by the server's updated one.
        return LiveApi.updateLiveStatus(sessionUuid, "ended").map { data: LiveSession ->
            liveComposite.session = data
            data
        }
    }

    suspend fun refreshSessionPermission(): Flow<Unit> {
        return LiveApi.getSessionPermission(sessionUuid).map { data: CoLiveStatus ->
            coLiveStatus = data
        }
    }

    suspend fun addRoomMessage(message: LiveMessage.ChatMessage) {
        chatCache.addMessage(message)
    }

    suspend fun addWorldMessage(message: LiveMessage.ChatMessage) {
        WorldChatCache.addMessage(message)
    }

    /**
     * Every seat query in this class reads from here.
     */
    override fun seats(): List<LiveSeat> {
        return participantStore.seats()
    }

    override suspend fun sendComment(text: String): Flow<Unit> {
        return LiveApi.sendComment(sessionUuid, text)
    }

    fun isLiveEnded(): Boolean {
        // Throws if no composite is loaded; isLive() checks that first.
        return liveComposite.session.isEnded()
    }

    fun parseMessage(jsonString: String): LiveMessage? {
        // Passes this repository along with the raw text.
        return LiveMessage.parse(this, jsonString)
    }

    /** The composite last loaded; the manager's name for [liveComposite]. */
    var session: LiveComposite
        get() = liveComposite
        set(value) {
            liveComposite = value
        }

    /**
     * Loads the session in full ([fetchLiveData]: session, seats, connection, permissions, PK) and
     * returns its composite; a failed load comes back as a failure, not thrown.
     */
    suspend fun fetchSession(): Result<LiveComposite> = resultOf {
        // An ended session still succeeds here, returning its composite.
        fetchLiveData().single()
        liveComposite
    }

    /** A viewer entering the stream: the session is read again and returned. */
    suspend fun streamingStart(): Result<LiveComposite> = resultOf {
        // refreshLiveSession writes into the existing composite, so fetchSession must have run
        // first.
        refreshLiveSession().single()
    }

    /** Whether a session is loaded and has not ended. */
    fun isLive(): Boolean = hasLiveComposite() && !isLiveEnded()

    /** Whether the current user hosts this session (the host's ending page is shown). */
    fun isHostEnd(): Boolean = hasLiveComposite() &&
        liveComposite.session.userUuid == AuthStore.getInstance().currentUser?.uuid

    /** The host's seat, if the host is on a seat. */
    fun seatUser(): LiveSeat.SeatUser? = findStreamerSeat()

    /** Ends the live on the server; the caller tears the room down afterwards either way. */
    suspend fun endLiveByKeeper(): Result<LiveSession> = resultOf {
        endLive().single()
    }

    /** The viewer leaves the co-live seat on the server; the caller tears the room down afterwards. */
    suspend fun coLiveDestroy(): Result<Unit> = resultOf {
        viewerStreamRemoved().single()
    }

    /** PK is not switched on for this room (or there is no room), so PK invitations are not shown. */
    fun isPkHidden(): Boolean = pkStatus?.isEnabled != true

    /** The PK invitations received and not yet answered. */
    fun commendList(): MutableList<LiveMessage.LiveMessageEntry> = messageEntries

    suspend fun fetchLiveChat(tab: ChatTab) {
        reloadBuffer(tab)
    }

    suspend fun fetchAllChat() {
        // Room first, then world, one after the other; a failure in the first stops the second.
        reloadBuffer(ChatTab.ROOM)
        reloadBuffer(ChatTab.WORLD)
    }

    private var forwardStreamUrlValue: String? = null

    /** The stream forwarded to a PK opponent's room; null once the RTC room is left. */
    fun forwardStreamUrl(): String? = forwardStreamUrlValue

    /**
     * Only this setter changes the value; nothing in this class clears it.
     */
    fun setForwardStreamUrl(url: String?) {
        forwardStreamUrlValue = url
    }

    /**
     * Being inline lets the block call suspend functions. CancellationException is rethrown so
     * cancellation still stops the caller; any other Throwable, errors included, becomes a
     * failure.
     */
    private suspend inline fun <T> resultOf(block: () -> T): Result<T> {
        return try {
            Result.success(block())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}

/** The manager's name for [Result.onFailure]. */
inline fun <T> Result<T>.onError(action: (Throwable) -> Unit): Result<T> = onFailure(action)
