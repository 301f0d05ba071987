/*
 * Loads one page of a user's available decoration items of a given type, reading the type and user
 * uuid from a Bundle built by createArguments. getPageData asks for 18 items after the given
 * cursor and maps each response through toPagingData, which keeps the order of the page's uuid
 * list and pairs each item with its collection.
 */
package com.velvoto.crucio.ui.profile.decoration.page

import android.os.Bundle
import com.velvoto.crucio.network.api.DecorationApi
import unnamed.DecorationItemPageResponse
import unnamed.DecorationComposite as ProfileDecoration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import li.etc.paging.common.PagingData

class ProfileDecorationPageRepository(bundle: Bundle) {

    companion object {
        fun createArguments(type: String, userUuid: String): Bundle {
            return Bundle().apply {
                putString("bundle_type", type)
                putString("bundle_uuid", userUuid)
            }
        }
    }

    private val uuid = bundle.getString("bundle_uuid") ?: ""
    val type = bundle.getString("bundle_type") ?: ""

    suspend fun getPageData(cursor: String?): Flow<PagingData<List<ProfileDecoration>>> {
        return DecorationApi.userDecorationAvailableItems(type, uuid, cursor, 18).map { response ->
            toPagingData(response)
        }
    }

    // Resolves the page's uuid list against the returned items and their collections
    private fun toPagingData(response: DecorationItemPageResponse): PagingData<List<ProfileDecoration>> {
        // associateBy keeps the last entry when uuids repeat, for both collections and items.
        val collectionMap = response.collections.associateBy { it.uuid }
        val itemMap = response.items.associateBy { it.uuid }
        // Uuids with no matching item are dropped, so a page may hold fewer than 18 entries. An
        // item whose collection is absent gets a null collection instead of being skipped.
        val list = response.page.list.mapNotNull { itemUuid ->
            itemMap[itemUuid]?.let { item ->
                ProfileDecoration(item, false, collectionMap[item.collectionUuid])
            }
        }
        return PagingData(list, response.page.cursor, response.page.hasMore)
    }
}
