/*
 * Paging source for role tags that runs each page load on the IO dispatcher through
 * RoleTagPageLoader, passing the load key as the cursor.
 */
package com.velvoto.crucio.feature.role.detail.tag

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RoleTagComposite

class RoleTagPagingSource(
    val characterUuid: String,
    val roleUuid: String
) : PagingSource<String, RoleTagComposite>() {
    override fun getRefreshKey(state: PagingState<String, RoleTagComposite>): String? {
        // Returning null means a refresh starts without a cursor.
        return null
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RoleTagComposite> {
        return try {
            withContext(Dispatchers.IO) {
                RoleTagPageLoader(this@RoleTagPagingSource, params.key)()
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
