/*
 * Pages the top roles of one collection using a server cursor as the key. Each load calls
 * CollectionRoleApi.topRoles on the IO dispatcher and keeps the roles in the order the page lists
 * them.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.CollectionRoleApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.RoleBean
import unnamed.RoleLeaderBoardResponse

class AiCharacterCreateFromRolePagingSource(
    private val collectionUuid: String,
) : PagingSource<String, RoleBean>() {

    /**
     * Returning null makes a refresh start again from the first page, because load then receives a
     * null cursor.
     */
    override fun getRefreshKey(state: PagingState<String, RoleBean>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RoleBean> {
        return try {
            val cursor = params.key
            withContext(Dispatchers.IO) {
                val response = CollectionRoleApi.topRoles(collectionUuid, cursor).single() as RoleLeaderBoardResponse
                val rolesMap = response.roles.associateBy { it.uuid }
                val uuids = response.page.list
                // Uses the order of page.list rather than the roles array. A uuid with no matching
                // role is dropped, so a page can be shorter than its uuid list.
                val roles = uuids.mapNotNull { rolesMap[it] }
                // The previous key is null, so pages are only appended. The cursor becomes the
                // next key only while hasMore is true; after that, paging ends.
                LoadResult.Page(
                    roles,
                    null,
                    if (response.page.hasMore) response.page.cursor else null
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
