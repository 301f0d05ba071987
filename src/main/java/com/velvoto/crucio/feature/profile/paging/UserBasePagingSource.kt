/*
 * Cursor-pages users for Paging, with subclasses fetching each page through fetchUserPage. load
 * runs the fetch on the IO dispatcher and maps the listed ids to users in list order. It stops
 * once hasMore is false, turns any error into LoadResult.Error, and restarts a refresh from the
 * first page.
 */
package com.velvoto.crucio.feature.profile.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BlackListResult
import unnamed.UserBean

abstract class UserBasePagingSource : PagingSource<String, UserBean>() {

    final override fun getRefreshKey(state: PagingState<String, UserBean>): String? {
        return null
    }

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, UserBean> {
        try {
            val cursor = params.key
            return withContext(Dispatchers.IO) {
                val response = fetchUserPage(cursor)

                val userMap = response.users.associateBy { it.uuid }
                // Ids without a user are skipped, so ids [a, b, c] with users a and c yield [a,
                // c].
                val users = response.page.list.mapNotNull { userMap[it] }
                val nextCursor = if (response.page.hasMore) response.page.cursor else null
                LoadResult.Page(users, null, nextCursor)
            }
        } catch (e: Throwable) {
            return LoadResult.Error(e)
        }
    }

    abstract suspend fun fetchUserPage(cursor: String?): BlackListResult
}
