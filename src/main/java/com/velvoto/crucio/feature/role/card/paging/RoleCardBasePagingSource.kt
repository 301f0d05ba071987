/*
 * Base paging source for role cards. load fetches a response through the subclass's apiRequest,
 * passes it to the onPageLoaded hook, then builds items with assembleItems, in that order. Each
 * result is a single page with no previous or next key, so paging ends after the first load.
 */
package com.velvoto.crucio.feature.role.card.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.RoleCardComposite
import unnamed.RoleCardsResponse

/**
 * 角色卡的分页加载源
 */
abstract class RoleCardBasePagingSource : PagingSource<String, RoleCardComposite>() {

    /**
     * Returning null makes a refresh start again from a null key.
     */
    final override fun getRefreshKey(state: PagingState<String, RoleCardComposite>): String? = null

    abstract suspend fun apiRequest(cursor: String?): RoleCardsResponse

    open fun onPageLoaded(params: LoadParams<String>, response: RoleCardsResponse) = Unit

    open fun assembleItems(response: RoleCardsResponse): ArrayList<RoleCardComposite> {
        val roleMap = response.roles.associateBy { it.uuid }
        val cardMap = response.roleCards.associateBy { it.uuid }
        // associateBy keeps the last entry when uuids repeat.
        val collectionMap = response.collections.associateBy { it.uuid }
        // 按分页 uuid 的顺序组装，找不到卡片或角色的条目跳过
        return response.page.uuids.mapNotNull { uuid ->
            val card = cardMap[uuid] ?: return@mapNotNull null
            val role = roleMap[card.roleUuid] ?: return@mapNotNull null
            // A missing collection leaves the third field null instead of dropping the card.
            RoleCardComposite(role, card, collectionMap[card.collectionUuid])
        }.toCollection(arrayListOf())
    }

    final override suspend fun load(params: LoadParams<String>): LoadResult<String, RoleCardComposite> {
        // Any failure from the request, the hook or assembly becomes LoadResult.Error instead of
        // propagating to the pager.
        return try {
            withContext(Dispatchers.IO) {
                val response = apiRequest(params.key)
                onPageLoaded(params, response)
                LoadResult.Page(assembleItems(response), prevKey = null, nextKey = null)
            }
        } catch (e: Throwable) {
            LoadResult.Error(e)
        }
    }

}
