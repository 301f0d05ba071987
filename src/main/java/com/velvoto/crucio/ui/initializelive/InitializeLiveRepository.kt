/*
 * Holds the state of one live room: the live uuid, co-live flag and type come from the launch
 * bundle, and fetchLive then passes each API response through applyResponse and initStreamers, in
 * that order. applyResponse indexes the response by uuid, then resolves the composite, chat room,
 * host role, current user, top donors, lottery data and admin config, and refills the streamer
 * maps. initStreamers reads those maps to build the per-seat lists. Callers should check
 * hasLiveComposite before reading liveComposite, since liveComposite, streamers and streamer are
 * lateinit and are set only by a fetch.
 */
package com.velvoto.crucio.ui.initializelive

import android.os.Bundle
import android.util.SparseArray
import androidx.annotation.WorkerThread
import chatroom.ChatRoom
import com.velvoto.crucio.instances.UserSession
import com.velvoto.crucio.network.api.InitializeLiveApi
import java.util.Collections
import extra.Extra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import user.LiveUserProfile
import unnamed.Role
import livebean.Gift
import livebean.LiveAdmin
import livebean.LiveResponse
import livebean.LotteryConfig
import livebean.LotteryParticipation
import livebean.TopDonor
import livemodel.LiveComposite
import livemodel.LiveStreamer

class InitializeLiveRepository constructor(bundle: Bundle, savedInstanceState: Bundle?) {

    /**
     * Falls back to an empty string when the bundle lacks the key, and fetchLive passes it on
     * unchanged.
     */
    val liveUuid: String = bundle.getString("bundle_uuid", "")
    val currentUserUuid: String? = UserSession.getInstance().getCurrentUserUuid()
    val isCoLive: Boolean = bundle.getBoolean("bundle_co_live", false)
    /**
     * Starts from the bundle value (createBundle writes 0) and is overwritten by applyResponse: 2
     * for an "audio" live, 1 for any other type.
     */
    var liveType: Int = bundle.getInt("bundle_type", 0)

    var liveAdmin: LiveAdmin? = null
    var gifts = mutableListOf<Gift>()

    lateinit var liveComposite: LiveComposite
    lateinit var streamers: List<LiveStreamer>
    lateinit var streamer: LiveStreamer
    var liveResponse: LiveResponse = LiveResponse()
    var chatRoom: ChatRoom? = null
    var hostRole: Role? = null

    var currentUser: LiveUserProfile? = null
    var roomId: String? = null

    var isLocked: Boolean = false
    var isRestricted = false
    var seatLimit: Int = 0
    var sendGifts = mutableListOf<Gift>()
    var lotteryPrizes = mutableListOf<Any>()
    var lotteryParticipations = mutableListOf<LotteryParticipation>()
    var chatRooms = mutableListOf<ChatRoom>()

    var topDonors = emptyList<TopDonor>()
    var seatStates = emptyList<StreamSeat>()
    var extras = emptyList<Extra>()

    /**
     * Synchronized maps filled during flow mapping on a worker thread. userMap is only added to
     * across fetches, while the three streamer maps are cleared and refilled for each response.
     */
    private val userMap = Collections.synchronizedMap(HashMap<String, LiveUserProfile>())
    private val giftMap = Collections.synchronizedMap(HashMap<String, Gift>())
    private val streamerIndexes = Collections.synchronizedMap(HashMap<String, Int>())
    private val streamerZegoStreams = Collections.synchronizedMap(HashMap<String, String>())
    private val streamerMutedStates = Collections.synchronizedMap(HashMap<String, Boolean>())
    private val donateAmounts = Collections.synchronizedMap(HashMap<String, Long>())

    /**
     * applyResponse must run first because initStreamers reads streamerIndexes,
     * streamerZegoStreams and userMap, which applyResponse fills. A NullPointerException thrown in
     * either step ends the flow with that error.
     */
    suspend fun fetchLive(): Flow<LiveComposite> {
        return InitializeLiveApi.fetchLive(liveUuid)
            .map { applyResponse(it) }
            .map { initStreamers(it) }
    }

    fun hasLiveComposite(): Boolean {
        return ::liveComposite.isInitialized
    }

    /**
     * Reads the session uuid again rather than using the currentUserUuid field captured at
     * construction. Returns false before the first fetch or when the session has no uuid.
     */
    fun isCurrentUserStreamer(): Boolean {
        if (!hasLiveComposite()) {
            return false
        }

        val currentUserUuid = UserSession.getInstance().getCurrentUserUuid()
        if (currentUserUuid.isNullOrEmpty()) {
            return false
        }

        return currentUserUuid == liveComposite.user.uuid
    }

    @WorkerThread
    private fun applyResponse(response: LiveResponse): LiveComposite {
        val liveMap = response.lives.associateBy { it.uuid }
        val storyMap = response.stories.associateBy { it.uuid }
        val collectionMap = response.collections.associateBy { it.uuid }
        val xuserMap = response.xusers.associateBy { it.uuid }
        // Attaches each user's xuser, matched by uuid, before the users go into userMap. A user
        // with no matching xuser gets null.
        response.users.forEach { it.setXuser(xuserMap[it.uuid]) }
        userMap.putAll(response.users.associateBy { it.uuid })
        val roleMap = response.roles.associateBy { it.uuid }

        // If the response's liveUuid cannot be resolved, the whole mapping fails here, before any
        // field of this repository is changed.
        val liveComposite = LiveComposite.create(response.liveUuid, liveMap, userMap)
            ?: throw NullPointerException("liveComposite Null!")
        this.liveComposite = liveComposite
        this.liveResponse = response
        this.liveType = if (liveComposite.live.type == "audio") 2 else 1

        streamerMutedStates.clear()
        streamerMutedStates.putAll(response.streamerMutedStates)
        streamerIndexes.clear()
        streamerIndexes.putAll(response.streamerIndexes)
        streamerZegoStreams.clear()
        streamerZegoStreams.putAll(response.streamerZegoStreams)

        val chatRoomUuid = liveComposite.live.chatRoomUuid
        chatRoom = if (chatRoomUuid != null) {
            ChatRoom.create(chatRoomUuid, storyMap, null, collectionMap, userMap)
        } else {
            null
        }
        hostRole = roleMap[liveComposite.live.roleUuid]
        // liveInfo is set on the same profile object held in userMap, so later lookups of that
        // uuid see it as well.
        currentUser = currentUserUuid?.let { userMap[it] }?.apply {
            liveInfo = response.currentUserLiveInfo
        }
        roomId = response.roomId
        // Ranks follow list position starting at 1. A uuid without a profile is dropped but still
        // uses up its index, so the list [a, missing, c] gives ranks 1 and 3. A missing amount
        // counts as 0.
        topDonors = response.topDonateUsers.list
            .mapIndexedNotNull { index, uuid ->
                val user = userMap.get(uuid)
                if (user != null) {
                    user.liveInfo = response.userLiveInfos.get(uuid)
                    TopDonor(user, index + 1, response.topDonateAmounts.get(uuid) ?: 0L)
                } else {
                    null
                }
            }
        isRestricted = response.restricted
        isLocked = response.locked
        seatLimit = response.seatLimit
        applyLotteryConfig(response.lotteryConfigs)

        liveAdmin = response.adminConfig?.let { LiveAdmin.create(it, userMap, giftMap) }

        return this.liveComposite
    }

    @WorkerThread
    private fun applyLotteryConfig(config: LotteryConfig?) {
        // The lists are cleared before the null check, so a response without a lottery config
        // leaves all three empty instead of keeping the previous fetch's data.
        sendGifts.clear()
        lotteryPrizes.clear()
        lotteryParticipations.clear()

        if (config == null) {
            return
        }

        if (!config.prizes.isNullOrEmpty()) {
            lotteryPrizes.addAll(config.prizes)
        }

        if (!config.participations.isNullOrEmpty()) {
            lotteryParticipations.addAll(config.participations)
            // Gift uuids come only from the first participation of type "send_gift", and uuids not
            // found in giftMap are skipped.
            sendGifts.addAll(
                lotteryParticipations.find { "send_gift" == it.type }?.giftUuids?.mapNotNull { giftMap[it] }.orEmpty()
            )
        }
    }

    @WorkerThread
    private fun initStreamers(liveComposite: LiveComposite): LiveComposite {
        // seat index -> streamer uuid
        val seatMap = SparseArray<String>().apply {
            streamerIndexes.forEach { (uuid, seatIndex) ->
                put(seatIndex, uuid)
            }
        }

        val streamers = mutableListOf<LiveStreamer>()
        val seatStates = mutableListOf<StreamSeat>()

        // Produces exactly seatCount states. A seat is filled only when it has a uuid, a known
        // user and a non-empty stream id; otherwise it is Empty. Indexes at or beyond seatCount
        // are ignored. For example, seatCount 4 with streamers at 0 and 2 gives [filled, Empty,
        // filled, Empty].
        repeat(liveComposite.live.seatCount) { index ->
            val uuid = seatMap[index]
            val zegoStreamId = uuid?.let { streamerZegoStreams[it] }
            val user = uuid?.let { userMap[it] }
            if (user != null && !zegoStreamId.isNullOrEmpty()) {
                val streamer = LiveStreamer(user, zegoStreamId)
                if (user.uuid == liveComposite.live.streamerUuid) {
                    this.streamer = streamer
                }

                streamers.add(streamer)
                seatStates.add(StreamSeat.StreamSeatInitialize(user, zegoStreamId))
            } else {
                seatStates.add(StreamSeat.Empty)
            }
        }

        this.streamers = streamers
        this.seatStates = seatStates

        // Once an earlier fetch has set streamer, the field stays initialized, so this throws only
        // if no fetch has ever seated the live's streamerUuid.
        if (!::streamer.isInitialized) {
            throw NullPointerException("streamer Null!")
        }

        return liveComposite
    }

    /**
     * Per-seat state in seat order: Empty, or the seated user together with their stream id.
     */
    sealed class StreamSeat {
        object Empty : StreamSeat()

        data class StreamSeatInitialize(val user: LiveUserProfile, val zegoStreamId: String) : StreamSeat()
    }

    companion object {
        /**
         * Writes only the uuid and a type of 0. The co-live key is absent, so isCoLive reads
         * false.
         */
        fun createBundle(liveUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_uuid", liveUuid)
                putInt("bundle_type", 0)
            }
        }
    }
}
