/*
 * Keeps the state of one message thread screen and turns server responses into lists of
 * MessageItem. The thread uuid comes from the launching intent. An optional JSON extra can prefill
 * messageThread and targetUserBean. Only messageDetail adds users to userMap, so buildMessageList
 * drops every message until it has run. History, loop and detail flows each map one API response
 * into a Pair of a flag and items. Each send flow posts a message and then emits one loopData
 * result. The companion builds the intents whose extras init reads.
 */
package com.velvoto.crucio.ui.message.detail

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.util.Pair
import bitmaputil.BitmapUtils
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.MessageApi
import com.velvoto.crucio.network.api.ResourceApi
import imageloader.ImageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import unnamed.MessageBean
import unnamed.MessageDetailResponse
import messagebean.MessageHistoryResponse
import messagebean.MessageListResponse
import messagebean.MessageLoopResponse
import messagemodel.MessageItem
import unnamed.MessageThreadComposite
import messagerequest.MessageRequestBuilder
import storage.file.dir.UploadDir
import unnamed.LocalImageBean as ImageUploadRequest
import unnamed.UserBean
import java.util.Collections
import java.util.HashMap
import app.data.message.MessageThread

class MessageDetailRepository2(intent: Intent) {
    /**
     * Empty when the extra is absent; messageDetail overwrites it with the uuid of the thread the
     * server returns.
     */
    var messageThreadUuid = intent.getStringExtra("bundle_uuid") ?: ""

    /**
     * Keyed by user uuid; convertMessageDetail adds entries, while updateUsers only replaces keys
     * already present.
     */
    private val userMap: MutableMap<String, UserBean> = Collections.synchronizedMap(HashMap())
    var messageThread: MessageThread? = null
    var targetUserBean: UserBean? = null

    init {
        val jsonString = intent.getStringExtra("bundle_json") ?: ""
        if (jsonString.isNotEmpty()) {
            val composite = JSON.parseObject(jsonString, MessageThreadComposite::class.java)
            messageThread = composite.messageThread
            targetUserBean = composite.targetUserBean
        }
    }

    /**
     * 返回值代表targetUserBean或userMap是否有变化
     */
    fun updateUsers(users: Map<String, UserBean>): Boolean {
        // Returns true when the target user appears in users or any known user is replaced;
        // unknown users are ignored, e.g. users {a, b} with only a known replaces a, skips b,
        // returns true.
        val targetBean = users[targetUserBean?.uuid]
        var needUpdate = targetBean != null

        if (needUpdate) {
            targetUserBean = targetBean
        }

        for ((k, u) in users) {
            if (userMap.containsKey(k)) {
                userMap[k] = u
                needUpdate = true
            }
        }
        return needUpdate
    }

    suspend fun historyData(oldestMessageUuid: String): Flow<Pair<Boolean, List<MessageItem>>> = MessageApi.loadHistory(
        messageThreadUuid, oldestMessageUuid
    ).map { convertHistory(it) }

    suspend fun loopData(latestMessageUuid: String): Flow<Pair<Boolean, List<MessageItem>>> = MessageApi.loadLoop(
        messageThreadUuid, latestMessageUuid
    ).map { convertLoop(it) }

    suspend fun messageDetail(): Flow<Pair<Boolean, List<MessageItem>>> =
        MessageApi.loadMessageDetail(messageThreadUuid).map { convertMessageDetail(it) }

    private fun convertHistory(response: MessageHistoryResponse): Pair<Boolean, List<MessageItem>> {
        val messageItems = buildMessageList(response)

        val cloneList = ArrayList<MessageItem>(messageItems.size)
        var lastCreateTime = 0L

        // 与上一条消息间隔超过3分钟时显示时间
        for (item in messageItems) {
            val createTime = item.messageBean.createTime
            // The first item compares against 0, so it shows its time; e.g. gaps of 120000 ms hide
            // the time, while 181000 ms shows it.
            item.showTime = createTime - lastCreateTime > 3 * 60 * 1000L
            cloneList.add(item)
            lastCreateTime = createTime
        }

        // hasOlder is passed through so the caller can tell whether older history remains.
        return Pair(response.hasOlder, cloneList)
    }

    private fun convertLoop(response: MessageLoopResponse): Pair<Boolean, List<MessageItem>> {
        // With flushAll the flag is true and no items are built; otherwise the flag is false and
        // the new items follow.
        if (response.flushAll) {
            return Pair.create(true, emptyList<MessageItem>())
        }

        return Pair.create(false, buildMessageList(response))
    }

    @Throws(NullPointerException::class)
    private fun convertMessageDetail(response: MessageDetailResponse): Pair<Boolean, List<MessageItem>> {
        // associateBy keeps the last bean when uuids repeat.
        val messageThreadBeanMap = response.messageThreadBeans.associateBy{ it.uuid }
        val xuserBeanMap = response.xusers.associateBy{ it.uuid }
        val userBeanMap = response.users.associateBy {
            // warpXuser runs inside the key selector, so each user gets its xuser, or null, before
            // being stored.
            it.warpXuser(xuserBeanMap[it.uuid])
            it.uuid
        }

        // Must precede buildMessageList below, whose filter drops senders missing from userMap.
        userMap.putAll(userBeanMap)

        // Throws inside map, so the exception reaches whoever collects the flow.
        messageThread = messageThreadBeanMap[response.messageThreadUuid]
            ?: throw NullPointerException("messageThread is Null")

        messageThreadUuid = messageThread!!.uuid

        // Looked up after putAll, so the target must be in this response or an earlier one.
        targetUserBean = userMap[messageThread!!.targetUuid]
            ?: throw NullPointerException("targetUserBean is Null")

        return Pair(response.hasOlder, buildMessageList(response))
    }

    /**
     * 将ids, messageBeans转化成finalList
     */
    private fun buildMessageList(response: MessageListResponse): List<MessageItem> {
        val uuidBeanMap = response.messageBeans.associateBy{ it.uuid }!!
        // Reverses the response list in place, e.g. [m3, m2, m1] yields m1, m2, m3.
        response.messageUuids.reverse()

        val messageBeans = ArrayList<MessageBean>()
        for (uuid in response.messageUuids) {
            // Uuids with no matching bean are skipped.
            uuidBeanMap[uuid]?.let { messageBeans.add(it) }
        }

        // Messages from senders not in userMap are dropped; UserBean() is used only if the stored
        // value is null.
        return messageBeans
            .filter { userMap.containsKey(it.fromUserUuid) }
            .map { MessageItem(it, userMap[it.fromUserUuid] ?: UserBean()) }
    }

    suspend fun sendMessage(
        resourceUuid: String,
        imageSourceId: Long,
        latestMessageUuid: String,
    ): Flow<Pair<Boolean, List<MessageItem>>> = flow {
        // Thrown when the flow is collected, before any upload starts.
        val targetUuid = messageThread?.targetUuid ?: throw NullPointerException("targetUuid null")

        // 获取图片Uuid
        val getImageUuidCollection = ResourceApi.uploadExistImageSource(
            resourceUuid,
            imageSourceId,
            2
        ).single()

        // 发送图片
        val messageRequest = MessageRequestBuilder.buildFromImageSource(
            targetUuid,
            getImageUuidCollection
        )
        // single() throws unless the send flow yields exactly one value.
        MessageApi.sendMessage(messageRequest).single()

        // Fetches messages newer than latestMessageUuid after the send and emits them as this
        // flow's only value.
        emit(loopData(latestMessageUuid).single())
    }

    suspend fun sendImageMessage(
        uri: Uri,
        latestMessageUuid: String,
    ): Flow<Pair<Boolean, List<MessageItem>>> = flow {
        val targetUuid = messageThread?.targetUuid ?: throw NullPointerException("targetUuid null")

        // 上传图片
        val bitmap = ImageRepository.get(App.context, uri).single()
        // Writes a JPEG at quality 90 to a new upload file; the request uses the decoded bitmap's
        // width and height.
        val bitmapFile = BitmapUtils.compressBitmap(
            bitmap, Bitmap.CompressFormat.JPEG, 90, UploadDir.getNewUpload().absolutePath
        )

        val uploadImageUuidResponse = ResourceApi.getUploadImageUuid(
            ImageUploadRequest(bitmapFile.absolutePath, bitmap.width, bitmap.height)
        ).single()

        // 发送图片
        val messageRequest = MessageRequestBuilder.buildFromImageUuid(
            targetUuid,
            uploadImageUuidResponse
        )
        MessageApi.sendMessage(messageRequest).single()

        emit(loopData(latestMessageUuid).single())
    }

    suspend fun sendPlainMessage(
        content: String,
        latestMessageUuid: String,
    ): Flow<Pair<Boolean, List<MessageItem>>> = flow {
        val targetUuid = messageThread?.targetUuid ?: throw NullPointerException("targetUuid null")

        // 发送文本消息
        val messageRequest = MessageRequestBuilder.buildFromContent(
            targetUuid,
            content
        )
        MessageApi.sendMessage(messageRequest).single()

        emit(loopData(latestMessageUuid).single())
    }

    companion object {
        /**
         * Both builders start here; NEW_TASK lets a non-activity context start it, and CLEAR_TOP
         * reuses an existing instance.
         */
        private fun createIntent(context: Context) = Intent(context, MessageDetailActivity2::class.java).apply {
            putExtra("BaseActivity.INTENT_ANIMATION_TYPE", 1)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        fun createBundleIntent(context: Context, messageThreadComposite: MessageThreadComposite): Intent =
            createIntent(context).apply {
                putExtra("bundle_uuid", messageThreadComposite.uuid)
                // The whole composite is serialised so init can restore thread and target user
                // before messageDetail returns.
                putExtra("bundle_json", JSON.toJSONString(messageThreadComposite))
            }

        fun createUuidIntent(context: Context, messageThreadUuid: String): Intent = createIntent(context).apply {
            // Only the uuid is passed, so messageThread and targetUserBean stay null until
            // messageDetail succeeds.
            putExtra("bundle_uuid", messageThreadUuid)
        }
    }
}
