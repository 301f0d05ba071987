/*
 * Turns one cursor-based API response into a forward-only page of list items. Subclasses supply
 * apiRequest. load indexes the response's collections, users and interactive infos by uuid, then
 * walks page.list in order. Each resolved collection yields a UgcResultSuccess item. When
 * includeAugc is set and an info exists for that uuid, a UgcResultOther item for the same
 * collection follows it.
 */
package com.velvoto.crucio.feature.ugc.collectionlist.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.UgcCollectionComposite
import unnamed.UgcCollectionPageResponse
import unnamed.UgcCompositeItem
import unnamed.UgcCompositeItem.Augc as UgcResultOther
import unnamed.UgcCompositeItem.Ugc as UgcResultSuccess

abstract class UgcCollectionBasePagingSource(
    val includeAugc: Boolean = true
) : PagingSource<String, UgcCompositeItem>() {

    abstract suspend fun apiRequest(cursor: String?): UgcCollectionPageResponse

    /**
     * Returning null makes a refresh start again from the first page, with a null key, instead of
     * near the last viewed position.
     */
    override fun getRefreshKey(state: PagingState<String, UgcCompositeItem>): String? {
        return null
    }

    override suspend fun load(params: LoadParams<String>): PagingSource.LoadResult<String, UgcCompositeItem> {
        return try {
            val cursor = params.key
            withContext(Dispatchers.IO) {
                val response = apiRequest(cursor = cursor)
                val pageInfo = response.page
                val collectionMap = response.collections.associateByTo(LinkedHashMap()) { it.uuid }
                val writerMap = response.users.associateByTo(LinkedHashMap()) { it.uuid }
                val infoMap = response.aiInteractiveCollectionInfos.associateBy { it.collectionUuid }

                val itemList = mutableListOf<UgcCompositeItem>()

                for (uuid in pageInfo.list) {
                    // Uuids that createFromMaps cannot resolve return null and are skipped,
                    // together with any interactive info for them.
                    val collection = UgcCollectionComposite.createFromMaps(uuid, collectionMap, writerMap)
                    if (collection != null) {
                        itemList.add(UgcResultSuccess(collection))
                        if (includeAugc) {
                            infoMap[uuid]?.let {
                                itemList.add(UgcResultOther(collection, it))
                            }
                        }
                    }
                }

                LoadResult.Page(
                    data = itemList,
                    prevKey = null,
                    nextKey = if (pageInfo.hasMore) pageInfo.cursor else null
                )
            }
        } catch (e: Throwable) {
            // Any failure, from the request or from building items, becomes an Error result
            // instead of propagating out of load.
            LoadResult.Error(e)
        }
    }
}
