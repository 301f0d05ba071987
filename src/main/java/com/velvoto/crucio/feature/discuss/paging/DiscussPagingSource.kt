/*
 * Loads discuss feeds for Paging 3 one page at a time. A subclass supplies fetchPage, and load
 * runs it on the IO dispatcher, indexes the response's side tables by uuid, and joins each entry
 * of the hot or latest page into a DiscussComposite. Paging only moves forward, keyed by the
 * server cursor.
 */
package com.velvoto.crucio.feature.discuss.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CollectionParser
import unnamed.DiscussComposite
import unnamed.DiscussPageResponse

abstract class DiscussPagingSource(private val isHot: Boolean) :
    PagingSource<String, DiscussComposite>() {

    abstract suspend fun fetchPage(cursor: String?): DiscussPageResponse

    override suspend fun load(params: LoadParams<String>): LoadResult<String, DiscussComposite> {
        return try {
            val result = withContext(Dispatchers.IO) {
                val cursor = params.key
                val response = fetchPage(cursor)
                val collectionByUuidMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
                val storyByUuidMap = response.stories.associateByTo(LinkedHashMap()) { it.uuid }
                val userByUuidMap = response.users.associateByTo(LinkedHashMap()) { it.uuid }
                val discussByUuidMap = response.discusses.associateByTo(LinkedHashMap()) { it.uuid }
                val roleByUuidMap = response.roles.associateByTo(LinkedHashMap()) { it.uuid }

                val page = if (isHot) response.hotPage else response.latestPage
                // Entries that CollectionParser cannot build are dropped by mapNotNull, so a page
                // can hold fewer items than the server listed.
                val list = page.list.mapNotNull {
                    CollectionParser.buildComicBundle(
                        it,
                        discussByUuidMap,
                        storyByUuidMap,
                        collectionByUuidMap,
                        userByUuidMap,
                        roleByUuidMap,
                        response.userFansBadgeMap
                    )
                }
                // nextKey is the cursor only while hasMore is true, and null ends appending;
                // prevKey is always null, so there is no backward loading.
                LoadResult.Page(
                    data = list,
                    prevKey = null,
                    nextKey = if (page.hasMore) page.cursor else null
                )
            }
            result
        } catch (e: Exception) {
            // A failure in fetchPage or in the join becomes LoadResult.Error, so Paging shows an
            // error state.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, DiscussComposite>): String? {
        // Refresh restarts from a null key rather than the current position.
        return null
    }
}
