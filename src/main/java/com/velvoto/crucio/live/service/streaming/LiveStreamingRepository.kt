package com.velvoto.crucio.live.service.streaming

import app.room.Channel as LiveRoom
import app.room.LiveSession
import app.room2.RoomComposite as LiveComposite
import com.velvoto.crucio.live.service.LiveManagerRepository
import com.velvoto.crucio.live.service.pk.PKRepository
import kotlinx.coroutines.flow.Flow
import nb.CoLiveStatus
import nb.LivePKStatus
import rb.GiftTaskRecord
import sb.GiftProduct
import livemodel.LivePermission
import livemodel.LiveSeat
import liveviewer.LiveViewer
import sb.ParticipantStore
import livemessage.LiveMessage
import unnamed.User

/**
 * State of one live session as the streaming screen and its components read it: the session's
 * room, seats, chat buffers, co-live and PK state. [LiveManagerRepository] holds it for the
 * session the user is in.
 */
interface LiveStreamingRepository {
    val sessionUuid: String

    var liveComposite: LiveComposite

    val coLiveStatus: CoLiveStatus?

    val pkStatus: LivePKStatus?

    /** Chat messages received while the chat list was not showing. */
    var unreadCount: Int

    val messageEntries: MutableList<LiveMessage.LiveMessageEntry>

    /** Whether the current user's co-live request was accepted. */
    val seatAccepted: Boolean

    val pkRepository: PKRepository?

    fun isSelfOnSeat(): Boolean

    fun isSelfOnSeatActive(): Boolean

    fun findStreamerSeat(): LiveSeat.SeatUser?

    fun findSelfSeatUser(): LiveSeat.SeatUser?

    fun isSeatUser(userUuid: String): Boolean

    /** The current user sits on the streamer's seat ([findStreamerSeat]). */
    fun isStreamer(): Boolean

    /** Users online in the live, as the last viewer fetch counted them. */
    val viewerCount: Int

    /** A room with a code: the top bar shows "ID：code". */
    val isRoomIdVisible: Boolean

    suspend fun viewerAcceptCoLiveInvite(invitationUuid: String, isAccepted: Boolean): Flow<Unit>

    suspend fun viewerCreateCoLiveRequest(): Flow<Unit>

    suspend fun toggleLiveType(liveType: String): Flow<LiveSession>

    fun hasRoom(): Boolean

    suspend fun getProducts(): Flow<List<GiftProduct>>

    suspend fun getGiftTasks(): Flow<List<GiftTaskRecord>>

    fun participants(): ParticipantStore

    fun updateUsers(users: Map<String, User>)

    fun hasPkRepository(): Boolean

    fun isPkOngoing(): Boolean

    suspend fun getSimpleViewers(): Flow<List<LiveViewer>>

    fun getMessageCount(tab: LiveManagerRepository.ChatTab): Int

    suspend fun takeBufferMessages(tab: LiveManagerRepository.ChatTab, action: (List<LiveMessage.ChatMessage>) -> Unit)

    fun setRoom(room: LiveRoom)

    fun seats(): List<LiveSeat>

    suspend fun sendComment(text: String): Flow<Unit>

    /** The PK invitations received and not yet answered ("pk_invite" messages, oldest first). */
    fun pkInvitations(): List<LiveMessage.LiveMessageEntry> = messageEntries

    /** Whether [userUuid] is the live's host (the streamer's seat, as [isStreamer] reads it). */
    fun isHost(userUuid: String): Boolean = findStreamerSeat()?.userUuid() == userUuid

    /**
     * The current user's permissions: the host (co-live status) or a manager's seat manages the
     * live; the mic follows the user's own seat.
     */
    fun permission(): LivePermission {
        val selfSeat = findSelfSeatUser()
        return LivePermission(
            canManage = coLiveStatus?.isHost == true || selfSeat?.isManager() == true,
            micPermission = LivePermission.MicPermission(selfSeat?.hasMicPermission() == true),
        )
    }
}
