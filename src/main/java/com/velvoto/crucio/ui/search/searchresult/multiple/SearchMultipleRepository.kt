/*
 * Turns the search-all API response into one flat list of typed rows for the multi-section result
 * screen. fetchList maps every emission of the API flow through buildItems. buildItems resolves
 * each section's id list against lookup maps built from the response, and adds a section header
 * only when that section has rows. It also stores the collection id to show in collectionId, which
 * is overwritten on each response.
 */
package com.velvoto.crucio.ui.search.searchresult.multiple

import collection.Collection2
import composite.CommentCompositeFactory
import app.paging.common.PageResult
import unnamed.SearchResponse
import app.user.UserProfile
import app.collection.CollectionInfo

import com.velvoto.crucio.network.api.SearchApi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SearchMultipleRepository {
    /**
     * Uuid of the first collection in the latest response when showCollection is set, otherwise
     * null. It is also null before any response arrives.
     */
    var collectionId: String? = null

    sealed class SearchMultipleItem {
        /**
         * Returns true only when the row took newer user data from the map, which is keyed by user
         * uuid. Rows without users keep this default of false.
         */
        @Suppress("SameReturnValue")
        open fun applyUsers(users: Map<String, UserProfile>) = false

        data class Session(val type: MultipleSessionType) : SearchMultipleItem()

        /**
         * user is a var so that applyUsers can swap in the profile with the same uuid.
         */
        data class User(var user: UserProfile) : SearchMultipleItem() {
            override fun applyUsers(users: Map<String, UserProfile>): Boolean {
                val async = users[user.uuid] ?: return false
                user = async
                return true
            }
        }

        data class Remark(var user: UserProfile) : SearchMultipleItem() {
            override fun applyUsers(users: Map<String, UserProfile>): Boolean {
                val async = users[user.uuid] ?: return false
                user = async
                return true
            }
        }

        data class Tag(val tag: CollectionInfo) : SearchMultipleItem()

        /**
         * Returns whatever the composite's checkUserUpdate reports for the given map.
         */
        data class Collection(val collection2Composite: Collection2) : SearchMultipleItem() {
            override fun applyUsers(users: Map<String, UserProfile>): Boolean {
                return collection2Composite.checkUserUpdate(users)
            }
        }

        data class VideoPromotionLabel(val text: String) : SearchMultipleItem()
    }

    suspend fun fetchList(query: String): Flow<PageResult<List<SearchMultipleItem>>> {
        val response = SearchApi.searchAll(query)
        return response.map {
            return@map buildItems(query, it)
        }
    }

    private fun buildItems(query: String, response: SearchResponse): PageResult<List<SearchMultipleItem>> {
        // Lookup maps keyed by uuid; if uuids repeat, the last entry wins. Ids in a section that
        // are missing from these maps are dropped by mapNotNull below. A section whose ids all
        // miss gets no header.
        val usersMap = response.users.associateBy { it.uuid }
        val collectionsMap = response.collections.associateBy { it.uuid }
        val tagsMap = response.tags.associateBy { it.uuid }
        val items = mutableListOf<SearchMultipleItem>()

        collectionId = if (response.showCollection) {
            response.collections.firstOrNull()?.uuid
        } else {
            null
        }

        // 视频推广标签与剧集
        response.collectionUuid?.let {
            // The promotion label and its collection come first in the list. They are added only
            // when collectionUuid is set, the factory returns a composite and the query is
            // non-empty.
            CommentCompositeFactory.createCollectionItem(it, collectionsMap, usersMap, tagsMap)
        }?.let {
            if (query.isNotEmpty()) {
                items += SearchMultipleItem.VideoPromotionLabel(query)
                items += SearchMultipleItem.Collection(it)
            }
        }

        // 用户
        response.userSection.list.mapNotNull {
            usersMap[it]
        }.map {
            SearchMultipleItem.User(it)
        }.let {
            if (it.isNotEmpty()) {
                // Example: a user section with ids a, b and c, where only a and c are in usersMap,
                // yields Session(USER), User(a), User(c).
                items += SearchMultipleItem.Session(MultipleSessionType.USER)
                items.addAll(it)
            }
        }

        // 备注
        response.remarkSection.list.mapNotNull {
            usersMap[it]
        }.map {
            SearchMultipleItem.Remark(it)
        }.let {
            if (it.isNotEmpty()) {
                items += SearchMultipleItem.Session(MultipleSessionType.REMARK)
                items.addAll(it)
            }
        }

        // 标签
        response.tagSection.list.mapNotNull {
            tagsMap[it]
        }.map {
            SearchMultipleItem.Tag(it)
        }.let {
            if (it.isNotEmpty()) {
                items += SearchMultipleItem.Session(MultipleSessionType.TAG)
                items.addAll(it)
            }
        }

        // 剧集
        response.collectionSection.list.mapNotNull {
            CommentCompositeFactory.createCollectionItem(it, collectionsMap, usersMap, tagsMap)
        }.map {
            SearchMultipleItem.Collection(it)
        }.let {
            if (it.isNotEmpty()) {
                items += SearchMultipleItem.Session(MultipleSessionType.COLLECTION)
                items.addAll(it)
            }
        }

        return PageResult(items, "", false)
    }

    enum class MultipleSessionType {
        USER, REMARK, TAG, COLLECTION
    }
}
