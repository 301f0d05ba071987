/*
 * Holds the state of one message thread screen and turns server responses into display lists. The
 * thread uuid, and optionally a serialized thread, arrive through intents built by the companion
 * factories. messageDetail loads the thread and sets messageThread, targetUser and the polling
 * cursor; historyData then pages older messages, and loopNewMessages polls newer ones. Responses
 * pass through processMessageList, which fills the shared user map and pairs each message with its
 * sender. The send methods upload media where needed, post the message, and then fetch what
 * follows the given cursor, all inside one flow.
 */
package com.velvoto.crucio.ui.message.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import unnamed.BitmapSaver
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.api.ResourceApi
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.catch
import li.etc.kotlinext.coroutines.flow.FlowTimer
import com.velvoto.crucio.network.api.UserApi
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import livesession.LiveConverter
import unnamed.MessageHistory2Response as MessageHistoryResponse
import unnamed.MessageLoop2Response as MessageLoopResponse
import unnamed.MessageThreadBean
import unnamed.MessageDetail2Response as MessageThreadResponse
import unnamed.MessageThreadComposite
import unnamed.AiCharacterBean
import unnamed.LiveRoomBean
import unnamed.LiveSessionBean
import unnamed.MessageBean
import unnamed.UserBean
import app.feed.UserReference
import app.message.MessageBody as MessageRequestFactory
import app.media.AudioInfo
import app.media.ImageInfo
import com.velvoto.crucio.ui.pay.collection.toUserProfile
import unnamed.LocalImageBean as ImageUploadRequest
import app.storage.AppStorage
import app.user.UserProfile

class MessageDetailRepository(intent: Intent) {
    /**
     * Sender profiles keyed by uuid, wrapped so that single reads and writes are synchronized.
     * processThreadResponse overwrites entries, processMessageList only adds missing ones, and
     * mergeUsers only replaces existing ones.
     */
    private val userMap: MutableMap<String, UserProfile> = Collections.synchronizedMap(
        HashMap()
    )
    /**
     * Set from the intent JSON or by processThreadResponse; the send methods fail while it is null
     * because they take the target user's uuid from it.
     */
    var messageThread: MessageThreadBean? = null
        private set
    var targetUser: UserProfile? = null
        private set

    /**
     * Replaces targetUser when its uuid is in users, and updates only uuids already in userMap;
     * unknown uuids are ignored. Example: userMap holds A, users holds A and B, and the target is
     * C: A is replaced, B is skipped, and the result is true. It returns false only when nothing
     * was replaced.
     */
    fun mergeUsers(users: Map<String, UserProfile>): Boolean {
        var dirtyFlag = false
        val targetUser_ = targetUser?.uuid?.let { users[it] }
        if (targetUser_ != null) {
            targetUser = targetUser_
            dirtyFlag = true
        }
        for ((k, v) in users) {
            if (userMap.containsKey(k)) {
                userMap[k] = v
                dirtyFlag = true
            }
        }
        return dirtyFlag
    }

    /**
     * Starts as the intent extra and is replaced by the uuid of the thread found in a detail
     * response.
     */
    var threadUuid: String
        private set

    /** The newest message loaded so far: the cursor of the polling loop. */
    private var latestMessageUuid: String? = null

    /**
     * Deletes within the current threadUuid, which may have been updated by messageDetail.
     */
    suspend fun deleteMessage(messageUuid: String): Flow<Unit> = MessageApi.deleteMessage(threadUuid, messageUuid)

    /** Blocks or unblocks [user]; on success its blocked flag follows. */
    suspend fun blockUser(user: UserProfile, isBlock: Boolean): Flow<Unit> =
        (if (isBlock) UserApi.blockAdd(user.uuid) else UserApi.blockRemove(user.uuid)).map { user.blocked = isBlock }

    /**
     * Polls the messages after the newest loaded one every 10 seconds; [immediate] fires the first
     * poll at once, otherwise it waits a full period. An error ends polling silently.
     */
    fun loopNewMessages(immediate: Boolean): Flow<Pair<Boolean, List<UserReference>>> =
        FlowTimer.interval(if (immediate) 0L else 10_000L, 10_000L)
            .map { loopData(latestMessageUuid).single() }
            .catch { }

    /**
     * A null cursor is sent as an empty string. Paging back does not move latestMessageUuid.
     */
    suspend fun historyData(oldestMessageUuid: String?): Flow<Pair<Boolean, List<UserReference>>> {
        return MessageApi.messageThreadHistory(threadUuid, oldestMessageUuid.orEmpty())
            .map { response -> processHistoryResponse(response) }
    }

    /**
     * Uses the cursor passed in, not the field; the field is advanced afterwards by
     * processLoopResponse.
     */
    suspend fun loopData(latestMessageUuid: String?): Flow<Pair<Boolean, List<UserReference>>> {
        return MessageApi.messageThreadLoop(threadUuid, latestMessageUuid)
            .map { response -> processLoopResponse(response) }
    }

    /**
     * The request runs only when the flow is collected, and a failure from single or
     * processThreadResponse propagates to the collector.
     */
    suspend fun messageDetail(): Flow<Pair<Boolean, List<UserReference>>> {
        return flow {
            val messageThreadResponse: MessageThreadResponse =
                MessageApi.messageThread(threadUuid).single()
            // Stops before the repository state is changed if the collector was cancelled while
            // the request was pending.
            coroutineContext.ensureActive()
            emit(processThreadResponse(messageThreadResponse))
        }
    }

    /**
     * The Boolean is hasMore. Each item is marked resolved when it comes more than 180000 ms after
     * the previous item in list order. Example: times 1000000, 1100000 and 1300000 give true,
     * false (gap 100000) and true (gap 200000).
     */
    fun processHistoryResponse(response: MessageHistoryResponse): Pair<Boolean, List<UserReference>> {
        val dataList: List<UserReference> = processMessageList(
            response.users, response.messageBeans, response.messageUuids, response.sessions, response.rooms, response.aiCharacters
        )
        // Holds the same objects as dataList; only their resolved flag is set in place.
        val newDataList: MutableList<UserReference> = ArrayList(dataList.size)
        var time = 0L
        for (userReferenceRoot in dataList) {
            val createTime = userReferenceRoot.source.createTime
            // time starts at 0, so the first item is resolved whenever its createTime exceeds
            // 180000.
            userReferenceRoot.resolved = (createTime - time > 180 * 1000)
            newDataList.add(userReferenceRoot)
            time = createTime
        }
        return Pair(
            response.hasMore(),
            newDataList
        )
    }

    fun processLoopResponse(response: MessageLoopResponse): Pair<Boolean, List<UserReference>> {
        // Here the Boolean means flushAll rather than hasMore; a flush returns no items and leaves
        // the cursor unchanged.
        if (response.flushAll) {
            return Pair<Boolean, List<UserReference>>(true, emptyList())
        }
        val messageList: List<UserReference> = processMessageList(
            response.users, response.messageBeans, response.messageUuids, response.sessions, response.rooms, response.aiCharacters
        )
        // The cursor moves only when the poll returned items, so an empty poll keeps asking after
        // the same message.
        messageList.lastOrNull()?.let { latestMessageUuid = it.source.uuid }
        return Pair<Boolean, List<UserReference>>(false, messageList)
    }

    /**
     * Merges each user with its matching xusers entry before conversion. Unlike
     * processMessageList, putAll overwrites profiles that are already known.
     */
    fun processThreadResponse(response: MessageThreadResponse): Pair<Boolean, List<UserReference>> {
        val xUserMap = response.xusers.associateBy { it.uuid }
        //更新消息用户的相关关系
        val users = response.users.map { it.withStats(xUserMap[it.uuid]).toUserProfile() }
        userMap.putAll(users.associateBy { it.uuid })
        // If thread uuids repeat, the last one in the list wins. Neither the thread nor threadUuid
        // changes when no match is found.
        val messageThread_ = response.messageThreads.associateBy { it.uuid }[response.messageThreadUuid]
        if (messageThread_ != null) {
            messageThread = messageThread_
            threadUuid = messageThread_.uuid
        }
        val messageThreadBean: MessageThreadBean? = messageThread_
        if (messageThreadBean == null) {
            // A missing thread or a target user not in userMap throws, which fails the
            // messageDetail flow.
            throw NullPointerException("messageThread is Null")
        }
        this.targetUser =
            messageThreadBean.targetUserUuid.let { userMap[it] }
                ?: throw NullPointerException("targetUserBean is Null")

        val messageList = processMessageList(
            response.users, response.messageBeans, response.messageUuids, response.sessions, response.rooms, response.aiCharacters
        )
        // Unlike the loop path, this also resets the cursor to null when the thread has no
        // messages.
        latestMessageUuid = messageList.lastOrNull()?.source?.uuid
        return Pair<Boolean, List<UserReference>>(response.hasMore(), messageList)
    }

    /**
     * 解释消息列表
     */
    fun processMessageList(
        users: List<UserBean>,
        messageBeans: List<MessageBean>,
        messageUuids: List<String>,
        sessions: List<LiveSessionBean>,
        rooms: List<LiveRoomBean>,
        aiCharacters: List<AiCharacterBean>,
    ): List<UserReference> {
        // Keeps existing entries, so fuller profiles from a thread response or mergeUsers are not
        // replaced by these.
        for (user in users.map { it.toUserProfile() }) {
            if (!userMap.containsKey(user.uuid)) {
                userMap[user.uuid] = user
            }
        }
        val messageMap = messageBeans.associateBy { it.uuid }
        val sessionMap = sessions.associateBy { it.uuid }
        val roomMap = rooms.associateBy { it.uuid }
        val aiCharacterMap = aiCharacters.associateBy { it.uuid }
        // The result reverses the server order of the message uuids.
        val list = ArrayList<UserReference>().apply {
            // Messages missing from messageBeans, or whose sender is not in userMap, are silently
            // dropped.
            for (uuid in messageUuids.asReversed()) {
                messageMap[uuid]?.let { message ->
                    userMap[message.fromUserUuid]?.let { user ->
                        val frame = UserReference(message, user)
                        var shouldAdd = false
                        // live_session messages are kept only when they have a session uuid and
                        // LiveConverter returns a value; ai_character messages only when the
                        // character is in the response; all other types always.
                        when (message.type) {
                            "live_session" -> {
                                val sessionUuid = message.sessionUuid
                                if (sessionUuid != null) {
                                    val liveBean = LiveConverter.convert(
                                        sessionUuid,
                                        sessionMap,
                                        userMap,
                                        roomMap
                                    )
                                    if (liveBean != null) {
                                        frame.frame = liveBean
                                        shouldAdd = true
                                    }
                                }
                            }
                            "ai_character" -> {

                                val aiCharacterUuid = message.aiCharacterUuid
                                "processMessageList: uuid =${message.uuid}    aiCharacterUuid =$aiCharacterUuid , ${aiCharacterMap.size}"
                                if (aiCharacterUuid != null) {
                                    aiCharacterMap[aiCharacterUuid]?.let {
                                        "processMessageList:  aiCharacterUuid=$aiCharacterUuid , aiCharacter=$it"
                                        frame.apply {
                                            character = it
                                        }
                                        shouldAdd = true
                                    }


                                }


                            }
                            else -> {
                                shouldAdd = true
                            }
                        }
                        if (shouldAdd) {
                            add(frame)
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Upload, send and fetch run in sequence, and any failure ends the flow. The emitted result
     * also advances latestMessageUuid through processLoopResponse.
     */
    suspend fun sendMessageAudio(filePath: String?, duration: Long, latestMessageUuid: String?): Flow<Pair<Boolean, List<UserReference>>> {
        return flow {
            // Requires messageThread, from the intent JSON or a prior messageDetail load.
            val targetUuid = messageThread?.targetUserUuid ?: throw NullPointerException("targetUuid null")
            val audio = ResourceApi.uploadAudio(filePath, duration).single()
            val request = MessageRequestFactory.audioJson(targetUuid, AudioInfo().apply { uuid = audio.uuid; this.duration = audio.duration })
            MessageApi.sendMessage(request).single()
            emit(loopData(latestMessageUuid).single())
        }
    }

    suspend fun sendMessageImage(uri: Uri?, latestMessageUuid: String?): Flow<Pair<Boolean, List<UserReference>>> {
        return flow {
            val targetUuid = messageThread?.targetUserUuid ?: throw NullPointerException("targetUuid null")
            // The bitmap is re-encoded as JPEG at quality 90 into a new upload file, and its width
            // and height go with the upload request.
            val bitmap: Bitmap = FlowBitmap.loadBitmap(App.context, uri).single()
            val file = BitmapSaver.save(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                90,
                AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
            )
            val uploadRequest = ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height)
            val image = ResourceApi.uploadImage(uploadRequest).single()
            val request = MessageRequestFactory.imageJson(targetUuid, ImageInfo(image.uuid, image.width, image.height))
            MessageApi.sendMessage(request).single()
            emit(loopData(latestMessageUuid).single())
        }
    }

    /**
     * text is passed to textJson as given, including null.
     */
    suspend fun sendMessageText(text: String?, latestMessageUuid: String?): Flow<Pair<Boolean, List<UserReference>>> {
        return flow {
            val targetUuid: String = messageThread?.targetUserUuid ?: throw NullPointerException("targetUuid null")
            val request = MessageRequestFactory.textJson(targetUuid, text)
            MessageApi.sendMessage(request).single()
            emit(loopData(latestMessageUuid).single())
        }
    }

    init {
        // The property has no initializer, so it must be assigned here; a missing extra leaves an
        // empty string.
        threadUuid = intent.getStringExtra(INTENT_UUID) ?: ""
        val json: String? = intent.getStringExtra(INTENT_JSON)
        // With a composite intent, messageThread and targetUser are ready before messageDetail
        // runs, so messages can be sent earlier.
        if (json != null && json.isNotEmpty()) {
            val messageThreadComposite = JSON.parseObject(
                json,
                MessageThreadComposite::class.java
            )
            // Without the JSON extra, both fields stay null until processThreadResponse fills
            // them.
            this.messageThread = messageThreadComposite.messageThread
            this.targetUser = messageThreadComposite.targetUser.toUserProfile()
        }
    }

    companion object {
        private const val INTENT_UUID = "bundle_uuid"
        private const val INTENT_JSON = "bundle_json"

        /**
         * Only the uuid is carried, so the screen depends on messageDetail to learn the thread and
         * target user.
         */
        fun intentForUuid(context: Context, messageThreadUuid: String): Intent {
            val intent: Intent = baseIntent(context)
            intent.putExtra(INTENT_UUID, messageThreadUuid)
            return intent
        }

        /**
         * Carries both the uuid and the whole composite as JSON, which the constructor parses
         * back.
         */
        fun intentForComposite(context: Context, messageThreadComposite: MessageThreadComposite): Intent {
            val intent: Intent = baseIntent(context)
            intent.putExtra(INTENT_UUID, messageThreadComposite.uuid)
            intent.putExtra(INTENT_JSON, JSON.toJSONString(messageThreadComposite))
            return intent
        }

        private fun baseIntent(context: Context): Intent {
            val intent: Intent = Intent(context, MessageDetailActivity::class.java)
            intent.putExtra(
                "BaseActivity.INTENT_ANIMATION_TYPE",
                1
            )
            // CLEAR_TOP brings an existing detail activity to the front and finishes the
            // activities above it instead of stacking a new one on top.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
