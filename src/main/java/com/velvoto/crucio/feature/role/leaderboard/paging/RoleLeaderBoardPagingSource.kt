/*
 * Loads the top roles of one collection page by page, keyed by a string cursor from the server.
 * Each page is read on the IO dispatcher and rebuilt in the order of its uuid list. Any thrown
 * exception becomes a LoadResult.Error.
 */
package com.velvoto.crucio.feature.role.leaderboard.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.RoleBean
import unnamed.RoleLeaderBoardResponse

class RoleLeaderBoardPagingSource(
    private val collectionUuid: String
) : PagingSource<String, RoleBean>() {
    /**
     * With no refresh key, a refresh always restarts from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, RoleBean>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RoleBean> {
        return try {
            // Null on the first load, then the cursor of the previous page.
            val cursor = params.key
            withContext(Dispatchers.IO) {
                // The api decodes each page as a RoleLeaderBoardResponse and emits it untyped.
                val response = CollectionRoleApi.topRoles(collectionUuid, cursor).single() as RoleLeaderBoardResponse
                val rolesMap = response.roles.associateBy { it.uuid }
                // Order follows the page's uuid list; uuids without a role are skipped
                val list = response.page.list.mapNotNull { uuid ->
                    rolesMap[uuid]
                }
                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = if (response.page.hasMore) response.page.cursor else null
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
