/*
 * Builds HTTP requests for search endpoints and turns each into a flow through
 * SkyHttpClient.asFlowWithType. Each result is wrapped in its own flow type. Query-based calls
 * start a parameter builder holding the query under key q and may append a cursor. They then
 * attach the parameters to a request builder from ApiUrl.buildUri and build the request. The
 * top-hint and top-list calls send no parameters and build their request through
 * CommonUtils2.createRequest instead. Nothing is stored between calls, so the methods can be
 * called in any order.
 */
package com.velvoto.crucio.api

import com.velvoto.crucio.api.base.ApiUrl
import li.etc.skyhttpclient.SkyHttpClient
import unnamed.CommonUtils2

object SearchApi {
    suspend fun aiCharacterList(query: String, cursor: String?): AiCharacterListFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        // Null and empty cursors are handled alike: neither adds a cursor parameter, so the
        // request carries only q.
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        val requestBuilder = ApiUrl.buildUri("/v11/search/ai-characters")
        // The parameters are attached before build() is called, so the built request is the one
        // that carries q and any cursor.
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return AiCharacterListFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun collectionList(query: String, cursor: String?): CollectionListFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        val requestBuilder = ApiUrl.buildUri("/v11/search/collections")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return CollectionListFlow(SkyHttpClient.asFlowWithType(request))
    }

    /**
     * Unlike the list calls, this one takes no cursor, so every request carries only q.
     */
    suspend fun search(query: String): SearchFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        val requestBuilder = ApiUrl.buildUri("/v11/search")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return SearchFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun suggestionComplete(query: String): SuggestionMappedFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        // This call uses a v7 path, while the other query calls use v11.
        val requestBuilder = ApiUrl.buildUri("/v7/search/complete")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return SuggestionMappedFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun tagList(query: String, cursor: String?): TagListFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        val requestBuilder = ApiUrl.buildUri("/v11/search/tags")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return TagListFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun topHint(): TopHintFlow {
        // ApiUrl.INSTANCE is passed together with the path. No query parameters are added here.
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v10/search/top_hint")
        return TopHintFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun topList(): ApiMappedFlow {
        val request = CommonUtils2.createRequest(ApiUrl.INSTANCE, "/v10/search/top")
        return ApiMappedFlow(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun userList(query: String, cursor: String?): SearchUserListFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        val requestBuilder = ApiUrl.buildUri("/v11/search/users")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return SearchUserListFlow(SkyHttpClient.asFlowWithType(request))
    }

    /**
     * Sends the same path and parameters as userList. Only the returned wrapper type,
     * SearchUserListFlow2, is different.
     */
    suspend fun userList2(query: String, cursor: String?): SearchUserListFlow2 {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        val requestBuilder = ApiUrl.buildUri("/v11/search/users")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return SearchUserListFlow2(SkyHttpClient.asFlowWithType(request))
    }

    suspend fun userRemarkList(query: String, cursor: String?): UserRemarkListFlow {
        val builder = CommonUtils2.createBuilderWithStrings("q", query)
        if (!cursor.isNullOrEmpty()) {
            builder.addStringParam("cursor", cursor)
        }

        // Same cursor handling as the other list calls, but the request goes to the remark_users
        // path.
        val requestBuilder = ApiUrl.buildUri("/v11/search/remark_users")
        requestBuilder.params = builder
        val request = requestBuilder.build()
        return UserRemarkListFlow(SkyHttpClient.asFlowWithType(request))
    }
}
