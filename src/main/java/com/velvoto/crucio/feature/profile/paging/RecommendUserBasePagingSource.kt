/*
 * Pages recommended users for Paging and leaves the network call to subclasses through
 * fetchRecommendUserPage. load makes that call on the IO dispatcher, attaches stats and click
 * totals to each user, and returns them in the order the page lists their ids. It passes the
 * cursor on only while more pages exist, and any thrown error becomes LoadResult.Error.
 */
package com.velvoto.crucio.feature.profile.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RecommendUserModel
import unnamed.RecommendUserResponse

abstract class RecommendUserBasePagingSource : PagingSource<String, RecommendUserModel>() {

    /**
     * Null makes a refresh restart from the first page.
     */
    final override fun getRefreshKey(state: PagingState<String, RecommendUserModel>): String? {
        return null
    }

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, RecommendUserModel> {
        try {
            val cursor = params.key
            return withContext(Dispatchers.IO) {
                val response = fetchRecommendUserPage(cursor)

                // A user with no stats entry gets null passed to withStats.
                val userXUserMap = response.xusers.associateBy { it.uuid }
                val userMap = response.users.map { it.withStats(userXUserMap[it.uuid]) }
                    .associateBy { it.uuid }
                // Listed ids with no matching user are dropped, so a page may hold fewer users
                // than ids.
                val userModels = response.page.list.mapNotNull { uuid ->
                    userMap[uuid]?.let {
                        // Users absent from the click totals count as zero.
                        val userPostTotalClickCount = response.userTotalClickCounts[it.uuid] ?: 0L
                        RecommendUserModel(it, userPostTotalClickCount)
                    }
                }
                val nextCursor = if (response.page.hasMore) response.page.cursor else null
                // Null prevKey allows only forward paging, and a null nextKey ends the list.
                LoadResult.Page(userModels, null, nextCursor)
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
    }

    abstract suspend fun fetchRecommendUserPage(cursor: String?): RecommendUserResponse
}
