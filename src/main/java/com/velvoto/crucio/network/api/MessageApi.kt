package com.velvoto.crucio.network.api

import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.post
import com.velvoto.crucio.api.query
import com.velvoto.crucio.network.request.JsonRequestParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import unnamed.MessageThreadPageResponse as MessageList
import unnamed.CreateMessageThreadResponse as MessageThreadCreate
import unnamed.MessageDetail2Response as MessageThreadDetail
import unnamed.MessageHistory2Response as MessageThreadHistory
import unnamed.MessageLoop2Response as MessageThreadLoop
import lc.ResponseParser
import unnamed.QueryParams
import com.alibaba.fastjson.JSON
import requests.LiveShareRequest

object MessageApi {
    suspend fun createMessageThread(userUuid: String): Flow<MessageThreadCreate> {
        val request = ApiUrl.requestBuilder("/v4/message/new").post(JsonRequestParams().apply {
            put("to_user_uuid", userUuid)
        }.toJSONString())

        // Each call builds its request first and only maps the response; the flow yields the
        // parsed model.
        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageThreadCreate::class.java)
        }
    }

    suspend fun deleteMessage(messageThreadUuid: String, targetMessageUuid: String): Flow<Unit> {
        val request = ApiUrl.requestBuilder("/v4/message/$messageThreadUuid/delete_message").post(JsonRequestParams().apply {
            put("message_uuid", targetMessageUuid)
        }.toJSONString())

        return SkyHttp.execute(request).map {
            ResponseParser.parseVoid(it, Void::class.java)
        }
    }

    suspend fun deleteMessageThread(messageThreadUuid: String): Flow<Unit> {
        // This endpoint uses DELETE, while deleteMessage removes a single message with a POST.
        val request = ApiUrl.requestBuilder("/v4/message/$messageThreadUuid/delete").delete()

        return SkyHttp.execute(request).map {
            ResponseParser.parseVoid(it, Void::class.java)
        }
    }

    /**
     * Pages the thread list from offset start; messageUpdate hits the same endpoint but pins start
     * to 0.
     */
    suspend fun message(start: Int): Flow<MessageList> {
        val request = ApiUrl.requestBuilder("/v4/message").query(QueryParams().apply {
            put("start", start)
        }).build()

        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageList::class.java)
        }
    }

    suspend fun messageThread(messageThreadUuid: String): Flow<MessageThreadDetail> {
        val request = ApiUrl.requestBuilder("/v4/message/$messageThreadUuid").build()

        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageThreadDetail::class.java)
        }
    }

    suspend fun messageThreadHistory(messageThreadUuid: String, oldestMessageUuid: String): Flow<MessageThreadHistory> {
        val request = ApiUrl.requestBuilder("/v4/message/$messageThreadUuid/history").query(QueryParams().apply {
            // An empty oldestMessageUuid omits the parameter entirely, so the first history page
            // is requested without a cursor.
            if (oldestMessageUuid.isNotEmpty()) {
                put("oldest_message_uuid", oldestMessageUuid)
            }
        }).build()


        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageThreadHistory::class.java)
        }
    }

    suspend fun messageThreadLoop(messageThreadUuid: String, latestMessageUuid: String?): Flow<MessageThreadLoop> {
        val request = ApiUrl.requestBuilder("/v4/message/$messageThreadUuid/loop").query(QueryParams().apply {
            // Null and empty are treated alike: without latest_message_uuid the loop call carries
            // no cursor.
            if (!latestMessageUuid.isNullOrEmpty()) {
                put("latest_message_uuid", latestMessageUuid)
            }
        }).build()

        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageThreadLoop::class.java)
        }
    }

    suspend fun messageUpdate(fetchCount: Int): Flow<MessageList> {
        val request = ApiUrl.requestBuilder("/v4/message").query(QueryParams().apply {
            // A fetchCount of zero or less sends no count, leaving the page size to the server;
            // start is always 0, so this reloads from the top of the list.
            if (fetchCount > 0) {
                put("count", fetchCount)
            }
            put("start", 0)
        }).build()

        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, MessageList::class.java)
        }
    }

    /**
     * requestJson is posted as-is; the caller must build the whole body, unlike the other calls
     * that wrap parameters in JsonRequestParams.
     */
    suspend fun sendMessage(requestJson: String): Flow<Unit> {
        val request = ApiUrl.requestBuilder("/v10/message/send").post(requestJson)

        return SkyHttp.execute(request).map {
            ResponseParser.parseVoid(it, Void::class.java)
        }
    }

    // Path not in the tree: follows its siblings' convention.
    suspend fun shareLive(shareRequest: LiveShareRequest): Flow<Unit> {
        val request = ApiUrl.requestBuilder("/v4/message/share_live").post(JSON.toJSONString(shareRequest))

        return SkyHttp.execute(request).map {
            ResponseParser.parse(it, Unit::class.java)
        }
    }

    suspend fun unreadCount(): Flow<Int>{
        val request = ApiUrl.requestBuilder("/v12/message-threads/messages/unread-count").build()

        return SkyHttp.execute(request).map {
            // getIntValue yields 0 when unread_count is absent or null, so a missing field reads
            // as no unread messages.
            ResponseParser.parse(it, JSONObject::class.java).getIntValue("unread_count")
        }
    }
}
