package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttpClient
import com.velvoto.crucio.base.network.exception.ApiResponseException
import unnamed.CreateMessageThreadResponse
import unnamed.MessageDetail2Response
import unnamed.MessageLoop2Response
import unnamed.MessageThreadPageResponse
import unnamed.JsonObjectBuilder2 as JsonBodyBuilder
import unnamed.QueryParams
import unnamed.createApiCall
import unnamed.createRequestC

/**
 * Every call builds its request on the caller's coroutine and returns a cold Flow, so nothing is
 * sent until the Flow is collected, and collecting twice sends the request twice.
 */
object MessageApi {
    suspend fun createMessageThread(toUserUuid: String): Flow<CreateMessageThreadResponse> {
        val builder = ApiUrl.build("/v4/message/new")
        val body = JsonBodyBuilder()
        body.put("to_user_uuid", toUserUuid)
        val request = builder.toRequest(body.toString(), "POST")
        return SkyHttpClient.request(request).map {
            // The new thread; an answer without data fails as a data-null error.
            val response = it.toApiResponse<CreateMessageThreadResponse>()
            response.data ?: throw ApiResponseException.createDataNullException(response.code, response.message)
        }
    }

    suspend fun deleteMessage(threadUuid: String, messageUuid: String): Flow<Any?> {
        val builder = createApiCall("/v4/message/", threadUuid, "/delete_message", ApiUrl.INSTANCE)
        val body = JsonBodyBuilder()
        body.put("message_uuid", messageUuid)
        val request = builder.toRequest(body.toString(), "POST")
        // The answer is checked (DeleteMessageMapFlow): a refused delete fails with the server's message.
        return DeleteMessageMapFlow(SkyHttpClient.request(request))
    }

    suspend fun deleteMessageThread(threadUuid: String): Flow<Any?> {
        // Sends a request with no JSON body, unlike deleteMessage, which posts the message uuid.
        val request = createRequestC("/v4/message/", threadUuid, "/delete", ApiUrl.INSTANCE)
        // The answer is checked (DeleteMessageThreadFlowCollector): a refused delete fails with the server's message.
        return flow<Any?> { SkyHttpClient.request(request).collect(DeleteMessageThreadFlowCollector(this)) }
    }

    /**
     * start is sent as given, so paging depends on the server's offset or cursor meaning for it.
     */
    suspend fun message(start: Int): Flow<MessageThreadPageResponse> {
        val params = QueryParams()
        params.putInt("start", start)
        val builder = ApiUrl.build("/v4/message")
        builder.query = params
        val request = builder.toGetRequest()
        return SkyHttpClient.request(request).map { it.toApiResponse<MessageThreadPageResponse>().checkDataNotNull() }
    }

    suspend fun messageThread2(threadUuid: String): Flow<MessageDetail2Response> {
        val request = ApiUrl.build("/v4/message/$threadUuid").toGetRequest()
        return SkyHttpClient.request(request).map { it.toApiResponse<MessageDetail2Response>().checkDataNotNull() }
    }

    suspend fun messageThreadHistory2(threadUuid: String, oldestMessageUuid: String): Flow<MessageDetail2Response> {
        val builder = createApiCall("/v4/message/", threadUuid, "/history", ApiUrl.INSTANCE)
        val params = QueryParams()
        // An empty uuid asks for the newest page
        if (oldestMessageUuid.length > 0) {
            params.putString("oldest_message_uuid", oldestMessageUuid)
        }
        builder.query = params
        val request = builder.toGetRequest()
        return SkyHttpClient.request(request).map { it.toApiResponse<MessageDetail2Response>().checkDataNotNull() }
    }

    /**
     * Polls for messages newer than latestMessageUuid, while messageThreadHistory2 pages backwards
     * from oldestMessageUuid.
     */
    suspend fun messageThreadLoop2(threadUuid: String, latestMessageUuid: String?): Flow<MessageLoop2Response> {
        val builder = createApiCall("/v4/message/", threadUuid, "/loop", ApiUrl.INSTANCE)
        val params = QueryParams()
        // Null and empty both drop the parameter, so a first poll with no known message sends a
        // bare loop request.
        if (!latestMessageUuid.isNullOrEmpty()) {
            params.putString("latest_message_uuid", latestMessageUuid)
        }
        builder.query = params
        val request = builder.toGetRequest()
        return SkyHttpClient.request(request).map { it.toApiResponse<MessageLoop2Response>().checkDataNotNull() }
    }

    /**
     * The caller supplies the whole JSON body as a string, which is sent as given,
     * unlike the other POSTs that build theirs with JsonBodyBuilder.
     */
    suspend fun sendMessage(body: String): Flow<Any?> {
        val request = ApiUrl.build("/v10/message/send").toRequest(body, "POST")
        // The answer is read and checked (MappedFlow4): a refused send fails with the server's message.
        return MappedFlow4(SkyHttpClient.request(request))
    }
}
