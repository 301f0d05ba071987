/*
 * Loads cursor-keyed pages of milerex entries, each paired with its owner. Subclasses supply only
 * requestPage. The load method runs it on the IO dispatcher, joins the page's uuid list against
 * the response's fishponds and users, and returns one forward-only page or an error.
 */
package com.velvoto.crucio.feature.milerex.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MilerexBean
import unnamed.MilerexPageResponse
import unnamed.MilerexUserComposite
import unnamed.UserBean

abstract class MilerexCompositeBasePagingSource : PagingSource<String, MilerexUserComposite>() {
    abstract suspend fun requestPage(cursor: String?): MilerexPageResponse

    /**
     * Returning null means a refresh never resumes near the viewed position.
     */
    final override fun getRefreshKey(state: PagingState<String, MilerexUserComposite>): String? = null

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, MilerexUserComposite> {
        return try {
            // Null on the first load; after that it is the cursor of the previous page.
            val cursor = params.key
            withContext(Dispatchers.IO) {
                val response = requestPage(cursor)
                val page = response.page
                val fishpondsByUuid = response.fishponds.associateBy(MilerexBean::uuid)
                val usersByUuid = response.users.associateBy(UserBean::uuid)
                // Entries whose milerex or owner is missing from the response are dropped.
                val items = page.list.mapNotNull { milerexUuid ->
                    fishpondsByUuid[milerexUuid]?.let { milerex ->
                        usersByUuid[milerex.userUuid]?.let { user ->
                            MilerexUserComposite(milerex = milerex, user = user)
                        }
                    }
                }
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = if (page.hasMore) page.cursor else null
                )
            }
        } catch (e: Throwable) {
            // Any failure, including one thrown by requestPage, becomes an error result instead of
            // propagating.
            LoadResult.Error(e)
        }
    }
}
