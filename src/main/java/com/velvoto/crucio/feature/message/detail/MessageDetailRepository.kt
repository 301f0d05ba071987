/*
 * Loads and sends messages for one message thread, and keeps the thread, its target user and a map
 * of known users between calls. The state starts from the intent extras that the companion
 * builders write, and messageDetail replaces it with server data. History, loop and detail
 * responses all pass through convertMessages, which turns message uuids into ChatMessage objects.
 * Each send method posts its request and then runs a loop fetch. Its flow emits the messages that
 * came after the caller's latest one.
 */
package com.velvoto.crucio.feature.message.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.api.MessageApi
import com.velvoto.crucio.api.ResourceApi
import java.util.Collections
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import unnamed.BitmapFileSaver
import unnamed.BitmapUtils2 as BitmapLoader
import unnamed.AppFileDirs
import unnamed.ChatMessage
import unnamed.DetailResponse
import unnamed.EmptyParamsLogger
import unnamed.HistoryResponse
import unnamed.LocalImageBean as ImageUploadRequest
import unnamed.JsonProvider
import unnamed.LiveSessionParser
import unnamed.LoopResponse
import unnamed.MessageDetailBundle
import unnamed.MessageRequestFactory
import unnamed.MessageResponse
import unnamed.UserBean
import app.data.message.MessageThread
import com.velvoto.crucio.ui.message.detail.MessageDetailActivity

class MessageDetailRepository(
    intent: Intent
) {
    /**
     * The thread uuid comes from the intent, or is empty if the extra is missing. toDetailPair
     * later replaces it with the uuid of the thread the server returns, and historyData and
     * loopData use whatever value it holds at call time.
     */
    var uuid: String = intent.getStringExtra("bundle_uuid") ?: ""
        private set
    /**
     * Synchronized because flows on other coroutines may fill it. toDetailPair overwrites entries
     * here, while convertMessages only adds authors it has not seen.
     */
    private val users: MutableMap<String, UserBean> = Collections.synchronizedMap(HashMap())
    var messageThread: MessageThread? = null
        private set
    var targetUser: UserBean? = null
        private set

    init {
        // The JSON extra is set only by buildIntent, so an intent from buildIntentForUuid leaves
        // messageThread and targetUser null until messageDetail runs.
        val json = intent.getStringExtra("bundle_json") ?: ""
        if (json.isNotEmpty()) {
            val bundle = JsonProvider.json().decodeFromString<MessageDetailBundle>(json)
            messageThread = bundle.messageThread
            targetUser = bundle.targetUser
        }
    }

    /**
     * Replaces the target user if the map holds its uuid, and refreshes only users that are
     * already known, so keys not yet in users are ignored. It returns true if anything was
     * replaced.
     */
    fun updateUsers(otherUsers: Map<String, UserBean>): Boolean {
        var updated = false
        val updatedTarget = otherUsers[targetUser?.uuid]
        if (updatedTarget != null) {
            targetUser = updatedTarget
            updated = true
        }

        for ((key, value) in otherUsers) {
            if (users.containsKey(key)) {
                users[key] = value
                updated = true
            }
        }
        return updated
    }

    /**
     * 获取历史消息
     */
    suspend fun historyData(historyMessageUuid: String): Flow<Pair<Boolean, List<ChatMessage>>> {
        return MessageApi.messageThreadHistory(uuid, historyMessageUuid)
            .map { toHistoryPair(it) }
    }

    /**
     * 获取循环消息
     */
    suspend fun loopData(latestMessageUuid: String): Flow<Pair<Boolean, List<ChatMessage>>> {
        return MessageApi.messageThreadLoop(uuid, latestMessageUuid)
            .map { toLoopPair(it) }
    }

    /**
     * 获取消息详情
     */
    suspend fun messageDetail(): Flow<Pair<Boolean, List<ChatMessage>>> {
        return flow {
            val pg = MessageApi.messageThread(uuid).single()
            // If the collector was cancelled during the request, this stops the flow before it
            // parses and emits.
            currentCoroutineContext().ensureActive()
            emit(toDetailPair(pg))
        }
    }

    private fun toHistoryPair(bh: HistoryResponse): Pair<Boolean, List<ChatMessage>> {
        // 计算时间间隔(超过3分钟显示时间)
        var prevTime = 0L
        // prevTime starts at 0, so the first message shows its time. Times 1,000,000 then
        // 1,100,000 differ by 100,000 ms, which is under the 180,000 limit, so the time is hidden;
        // a following 1,300,000 differs by 200,000, so it is shown.
        val messages = convertMessages(bh).map { message ->
            message.setShowTime((message.message.time - prevTime) > (60000 * 3))
            prevTime = message.message.time
            message
        }

        // The Boolean is the response's hasMore flag.
        return bh.hasMore to messages
    }

    private fun toLoopPair(oh: LoopResponse): Pair<Boolean, List<ChatMessage>> {
        // Here the Boolean means a reset, not hasMore. A reset gives an empty list, so the caller
        // must reload instead of appending.
        return if (oh.isReset) {
            true to emptyList()
        } else {
            val messages = convertMessages(oh)
            false to messages
        }
    }

    private fun toDetailPair(pg: DetailResponse): Pair<Boolean, List<ChatMessage>> {
        // Users are merged with their extras by uuid. putAll then overwrites any cached entries,
        // so the detail data wins over older loop data.
        val threadMap = pg.threads.associateBy { it.uuid }
        val characterMap = pg.userExtras.associateBy { it.userUuid }
        val userBeanCharacterMap = pg.users.asSequence().map {
            it.withExtra(characterMap[it.uuid])
        }.associateBy { it.uuid }

        users.putAll(userBeanCharacterMap)
        // The thread matching threadUuid becomes the current thread, and its uuid replaces the one
        // from the intent.
        val messageThread = threadMap[pg.threadUuid]?.also {
            this.messageThread = it
            uuid = it.uuid
        } ?: EmptyParamsLogger.log("messageThread is Null")

        val targetUserBean = users[messageThread.targetUuid]
            ?: EmptyParamsLogger.log("targetUserBean is Null")

        targetUser = targetUserBean

        return pg.hasMore to convertMessages(pg)
    }

    /**
     * Authors in the response are added to the cache first, so that their messages are not dropped
     * below.
     */
    private fun convertMessages(r: MessageResponse): List<ChatMessage> {
        for (bean in r.users) {
            if (!users.containsKey(bean.uuid)) {
                users[bean.uuid] = bean
            }
        }

        val messageMap = r.messages.associateBy { it.uuid }
        val attachmentMap = r.attachments.associateBy { it.uuid }
        val replyMessageMap = r.replyMessages.associateBy { it.uuid }
        val aiCharacterMap = r.aiCharacters.associateBy { it.uuid }

        // A message is dropped by mapNotNull if its uuid has no bean or its author is unknown. A
        // live_session or ai_character message is also dropped if its linked item is missing or
        // cannot be parsed, because that when branch then yields null.
        return r.messageUuids.reversed().mapNotNull { messageUuid ->
            messageMap[messageUuid]?.let { messageBean ->
                users[messageBean.authorUuid]?.let { userBean ->
                    val chatMessage = ChatMessage(messageBean, userBean)
                    when (messageBean.type) {
                        "live_session" -> {
                            val liveSessionBean = messageBean.liveSessionUuid?.let {
                                LiveSessionParser.parse(
                                    it,
                                    attachmentMap,
                                    users,
                                    replyMessageMap
                                )
                            }
                            liveSessionBean?.let {
                                chatMessage.apply { setLiveSession(it) }
                            }
                        }
                        "ai_character" -> {
                            val c = messageBean.aiCharacterUuid?.let { aiCharacterMap[it] }
                            c?.let {
                                chatMessage.apply {
                                    it.toString()
                                    setAiCharacter(it)
                                }
                            }
                        }
                        else -> {
                            chatMessage
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送文本消息
     */
    suspend fun sendMessageText(text: String, latestMessageUuid: String) = flow {
        // The target comes from the current thread, so messageDetail or a JSON bundle must have
        // set it first.
        val targetUuid = messageThread?.targetUuid ?: EmptyParamsLogger.log("targetUuid null")
        val request = MessageRequestFactory.text(targetUuid, text)
        MessageApi.sendMessage(request).single()
        // After the send completes, the loop fetch returns the reset flag and the messages newer
        // than latestMessageUuid, including the one just sent.
        emit(loopData(latestMessageUuid).single())
    }

    /**
     * 发送图片消息
     */
    suspend fun sendMessageImage(uri: Uri, latestMessageUuid: String) = flow {
        val targetUuid = messageThread?.targetUuid ?: EmptyParamsLogger.log("targetUuid null")

        // The image is decoded as RGB_565 and saved as a JPEG at quality 98 into a new upload file
        // in the external cache. The bitmap's width and height go with the upload request.
        val bitmap = BitmapLoader.loadBitmap(App.context.contentResolver, uri, Bitmap.Config.RGB_565)
        val file = BitmapFileSaver.save(
            bitmap,
            Bitmap.CompressFormat.JPEG,
            98,
            AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
        )
        val imageUpload = ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height)
        val upload = ResourceApi.uploadImage(imageUpload).single()

        val request = MessageRequestFactory.image(targetUuid, upload)
        MessageApi.sendMessage(request).single()
        emit(loopData(latestMessageUuid).single())
    }

    /**
     * 发送语音消息
     */
    suspend fun sendMessageAudio(filePath: String, duration: Long, latestMessageUuid: String) = flow {
        val targetUuid = messageThread?.targetUuid ?: EmptyParamsLogger.log("targetUuid null")

        // uploadAudio returns a nullable flow, and the !! throws if it is null.
        val upload = ResourceApi.uploadAudio(filePath, duration)!!.single()
        val messageRequest = MessageRequestFactory.audio(targetUuid, upload)
        MessageApi.sendMessage(messageRequest).single()
        emit(loopData(latestMessageUuid).single())
    }

    companion object {
        private fun buildBaseIntent(context: Context): Intent {
            return Intent(context, MessageDetailActivity::class.java).apply {
                putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
                // CLEAR_TOP with NEW_TASK lets a caller that is not an Activity start the screen,
                // and brings an existing instance forward instead of stacking a new one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        fun buildIntent(context: Context, bundle: MessageDetailBundle): Intent {
            return buildBaseIntent(context).apply {
                putExtra("bundle_uuid", bundle.uuid)
                // The bundle is serialized with the same JsonProvider instance that the init block
                // uses to decode it.
                putExtra("bundle_json", JsonProvider.json().encodeToString(bundle))
            }
        }

        fun buildIntentForUuid(context: Context, uuid: String): Intent {
            return buildBaseIntent(context).apply {
                putExtra("bundle_uuid", uuid)
            }
        }
    }
}
