/*
 * Loads pages of a collection's stories for the uuid in the bundle and turns each response into
 * model. Both fetch methods map every emitted response through buildModel, so model is set only
 * once a collector receives one, and reading it earlier throws because it is lateinit.
 * selectedIndex starts at -1.
 */
package com.velvoto.crucio.feature.ugc_aiif.detail

import android.os.Bundle
import com.velvoto.crucio.api.AugcApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.AugcCollectionModel
import unnamed.AugcCollectionStoriesResponse
import unnamed.UgcCollectionComposite

class DetailModelLoader(bundle: Bundle?) {
    lateinit var model: AugcCollectionModel
    val collectionUuid = bundle?.getString("bundle_collection_uuid") ?: ""
    var selectedIndex: Int = -1

    suspend fun refreshCollection(): Flow<Unit> {
        // A refresh never loads more and passes no cursor.
        val data = AugcApi.collectionPage(this.collectionUuid, false, 0, null)
        return data.map {
            buildModel(it)
        }
    }

    suspend fun fetchCollection(cursor: String?, isLoadMore: Boolean): Flow<Unit> {
        val data = AugcApi.collectionPage(this.collectionUuid, isLoadMore, -1, cursor)
        return data.map {
            buildModel(it)
        }
    }

    /**
     * Finds the current collection, its info and its author by uuid; a missing one makes
     * checkNotNull throw IllegalStateException before model is replaced. Writers without a user
     * are dropped: writerUuids [a, b] with only user a yields [a].
     */
    fun buildModel(response: AugcCollectionStoriesResponse) {
        val collections = response.ugcCollections
        val currentUuid = response.currentUgcCollectionUuid
        val collection = collections.firstOrNull { item -> item.uuid == currentUuid }
        checkNotNull(collection)
        val collectionInfo = response.ugcAiInteractiveCollectionInfos.firstOrNull { info -> info.collectionUuid == currentUuid }
        checkNotNull(collectionInfo)
        val users = response.users
        // For a duplicate uuid, associateBy keeps the last user.
        val userMap = users.associateBy { user -> user.uuid }
        val writers = collection.writerUuids.mapNotNull { writerUuid -> userMap[writerUuid] }
        val author = userMap[collection.authorUuid]
        checkNotNull(author)
        model = AugcCollectionModel(UgcCollectionComposite(collection, author, writers), collectionInfo)
    }
}
