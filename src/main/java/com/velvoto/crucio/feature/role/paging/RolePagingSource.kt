/*
 * Loads forward-only, cursor-keyed pages of roles: subclasses supply fetchPage, and load turns
 * each response into a page ordered by the response's uuid list.
 */
package com.velvoto.crucio.feature.role.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FollowRolePageResponse
import unnamed.RoleBean

abstract class RolePagingSource : PagingSource<String, RoleBean>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, RoleBean> {
        return try {
            val cursor = params.key
            withContext(Dispatchers.IO) {
                val response = fetchPage(cursor)
                // Keep the page's uuid order, skipping uuids without a role
                val rolesByUuid = response.roles.associateBy { it.uuid }
                // Example: list [a, b, c] with roles for c and a yields [a, c]; if roles repeats a
                // uuid, associateBy keeps the last one.
                val orderedRoles = response.page.list.mapNotNull { rolesByUuid[it] }

                LoadResult.Page(
                    data = orderedRoles,
                    prevKey = null,
                    nextKey = if (response.page.hasMore) response.page.cursor else null
                )
            }
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

    /**
     * With no refresh key, a refresh reloads from a null cursor.
     */
    override fun getRefreshKey(state: PagingState<String, RoleBean>) = null

    abstract suspend fun fetchPage(cursor: String?): FollowRolePageResponse
}
