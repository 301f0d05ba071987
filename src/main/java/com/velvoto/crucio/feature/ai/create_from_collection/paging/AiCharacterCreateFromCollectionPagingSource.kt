/*
 * Loads the signed-in user's collections forward only, one page per call, keyed by a string
 * cursor. Each load fetches on the IO dispatcher and indexes the response's collections and users
 * by uuid. It then builds a composite for each page entry and drops entries that yield null.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import unnamed.Collection2Composite
import unnamed.CollectionParser

class AiCharacterCreateFromCollectionPagingSource : PagingSource<String, Collection2Composite>() {
    /**
     * A null refresh key makes a refresh restart from the first page, which uses a null cursor.
     */
    override fun getRefreshKey(state: PagingState<String, Collection2Composite>): String? =
        null

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Collection2Composite> {
        return try {
            val cursor = params.key

            withContext(Dispatchers.IO) {
                // With no signed-in user this throws, and the catch below returns the exception as
                // LoadResult.Error.
                val userUuid = requireNotNull(AuthStore.instance.currentUserUuid)
                val response = UserApi.getCollections(
                    userUuid,
                    cursor
                ).single()

                val page = response.page
                val collectionMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
                val userMap = response.users.associateByTo(LinkedHashMap()) { it.uuid }

                val items = page.list.mapNotNull {
                    CollectionParser.buildVolumeBundle(it, collectionMap, userMap, null)
                }

                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = if (page.hasMore) page.cursor else null
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
