/*
 * Builds the search HTTP requests and turns each response into a typed model. Each method makes a
 * URL from ApiUrl.build with an endpoint path and optional query parameters, sends it with
 * SkyHttp.execute, and maps each emitted response through ResponseParser.parse with the target
 * class. The paged list endpoints share buildQueryParams for their search text and cursor. The
 * object keeps no state, so its methods need no call order.
 */
package com.velvoto.crucio.network.api

import unnamed.SearchAiCharacterPageResponse as AiCharacterItem
import unnamed.SearchResponse as SearchResultItem
import unnamed.SearchSuggestionResponse as SuggestionItem
import unnamed.SearchTagPageResponse as TagItem
import unnamed.TopSearchResponse as TopListItem
import unnamed.SearchUserPageResponse as UserItem
import com.velvoto.crucio.network.api.base.ApiUrl
import com.velvoto.crucio.api.build
import com.velvoto.crucio.api.query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.skyhttpclient.SkyHttp
import lc.ResponseParser
import unnamed.CollectionItem
import unnamed.QueryParams

object SearchApi {

    /**
     * 搜索
     */
    suspend fun search(query: String): Flow<SearchResultItem> {
        val queryParams = QueryParams().apply {
            // Only the search text is sent here, with no cursor, unlike the paged list methods
            // below.
            put("q", query)
        }
        val request = ApiUrl.build("/v11/search").query(queryParams).build()

        // Flow.map is lazy, so parsing happens per emitted response only when the caller collects
        // the returned flow.
        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, SearchResultItem::class.java)
        }
    }

    /**
     * 搜索框填词联想
     */
    suspend fun suggestionComplete(searchText: String): Flow<SuggestionItem> {
        val queryParams = QueryParams().apply {
            put("q", searchText)
        }

        val request = ApiUrl.build("/v7/search/complete").query(queryParams).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, SuggestionItem::class.java)
        }
    }

    /**
     * 搜索合集
     */
    suspend fun collectionList(searchText: String, cursor: String?): Flow<CollectionItem> {
        // Any null or empty cursor leaves the cursor parameter out of the request entirely.
        val request = ApiUrl.build("/v11/search/collections").query(buildQueryParams(searchText, cursor)).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, CollectionItem::class.java)
        }
    }

    /**
     * 搜索标签
     */
    suspend fun tagList(searchText: String, cursor: String?): Flow<TagItem> {
        val request = ApiUrl.build("/v11/search/tags").query(buildQueryParams(searchText, cursor)).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, TagItem::class.java)
        }
    }

    /**
     * 搜索AI人设
     */
    suspend fun aiCharacterList(searchText: String, cursor: String?): Flow<AiCharacterItem> {
        val request = ApiUrl.build("/v11/search/ai-characters").query(buildQueryParams(searchText, cursor)).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, AiCharacterItem::class.java)
        }
    }

    /**
     * 搜索用户
     */
    suspend fun userList(searchText: String, cursor: String?): Flow<UserItem> {
        val request = ApiUrl.build("/v11/search/users").query(buildQueryParams(searchText, cursor)).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, UserItem::class.java)
        }
    }

    /**
     * 搜索备注用户
     */
    suspend fun userRemarkList(searchText: String, cursor: String?): Flow<UserItem> {
        // Results are parsed into the same UserItem model as userList, so both endpoints must
        // share one response shape.
        val request = ApiUrl.build("/v11/search/remark_users").query(buildQueryParams(searchText, cursor)).build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, UserItem::class.java)
        }
    }

    /**
     * 搜索框顶部提示
     */
    suspend fun topHint(): Flow<String> {
        // This request carries no query parameters at all.
        val request = ApiUrl.build("/v10/search/top_hint").build()

        // The response is parsed straight into a String rather than a model class.
        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, String::class.java)
        }
    }

    /**
     * 热门搜索榜
     */
    suspend fun topList(): Flow<TopListItem> {
        val request = ApiUrl.build("/v10/search/top").build()

        return SkyHttp.execute(request).map { response ->
            ResponseParser.parse(response, TopListItem::class.java)
        }
    }

    fun buildQueryParams(searchText: String, cursor: String?): QueryParams {
        // The search text is always sent as q, even when it is empty.
        return QueryParams().apply {
            put("q", searchText)

            // isNullOrEmpty also smart-casts cursor to a non-null String inside the block. For
            // example, a cursor of null or "" yields only q, while "abc" yields both q and
            // cursor=abc.
            if (!cursor.isNullOrEmpty()) {
                put("cursor", cursor)
            }
        }
    }
}
