/*
 * Holds one UGC collection, first parsed from JSON in a Bundle, and keeps it and its writer list
 * in step with server responses. The constructor reads the JSON that toBundle writes and fixes
 * collectionUuid, which every request then targets. The toggle, load and page methods call UgcApi,
 * pick the matching collection out of each response and swap it into the collection property, and
 * page and story refreshes also rebuild the users list. The returned flows are cold, so state
 * changes only when a caller collects them.
 */
package com.velvoto.crucio.ui.ugc.detail

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.base.instances.AuthStore
import java.util.Collections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.single
import app.paging.common.PageResult
import app.model.ugc.UgcCollection
import app.model.ugc.UgcBundle
import app.user.UserProfile
import app.model.ugc.UgcStory

class UgcDetailRepository(bundle: Bundle?) {
    /**
     * Set in init, then replaced whole by updateCollection, refreshStory and updateFromResponse,
     * so a reference kept by a caller can go stale after any refresh.
     */
    var collection: UgcCollection
        private set
    /**
     * Assigned once in init from the parsed collection and never changed, even when a later
     * response swaps in a collection with another uuid.
     */
    val collectionUuid: String
    var storyUuid: String? = null

    /**
     * Each refresh clears this list and refills it in the collection's writerUuids order, and
     * uuids with no matching user are skipped.
     */
    val users: MutableList<UserProfile> = Collections.synchronizedList(mutableListOf<UserProfile>())

    /**
     * Starts at -1, the same value reset restores.
     */
    var currentIndex = -1

    /** The story order the list is loaded in (newest first when true). */
    var isReverse = false

    /** The current user leads the cooperation when they are the collection's author. */
    fun isOrganizer(): Boolean = collection.authorUuid == AuthStore.instance.currentUserUuid

    /** Drops the pending action, the edited story and the writers before a reload from the start. */
    fun reset() {
        currentIndex = -1
        storyUuid = null
        users.clear()
    }

    /** Sets the collection's to-be-continued state and takes the edited collection the server returns. */
    suspend fun loadCollection(toBeContinued: Boolean): Flow<UgcCollection> {
        // The map body runs only when the flow is collected. requireNotNull throws
        // IllegalArgumentException if no returned collection matches editUgcCollectionUuid.
        return UgcApi.collectionToBeContinued(collectionUuid, toBeContinued).map { collectionUpdate ->
            val ugcCollection = requireNotNull(collectionUpdate.ugcCollections.find {
                it.uuid == collectionUpdate.editUgcCollectionUuid
            })
            updateCollection(ugcCollection)
            ugcCollection
        }
    }

    val collectionName: String
        get() {
            val name = collection.name
            // A null or empty name falls back to the string resource, so callers never get a blank
            // title.
            return if (name.isNullOrEmpty()) {
                App.getContext().getString(R.string.default_ugc_collection_name)
            } else {
                name
            }
        }

    /**
     * Reads and writes storyCount. Writes clamp at zero: -3 stores 0 and 5 stores 5.
     */
    var profit: Int
        get() = collection.storyCount
        set(profit) {
            collection.storyCount = if (profit <= 0) 0 else profit
        }

    fun updateCollection(ugcCollection: UgcCollection) {
        collection = ugcCollection
    }

    /**
     * Sends the inverse of the current enableAutoProfitLock. single() fails unless the API flow
     * emits exactly once. The collection is swapped before Unit is emitted, so collectors see the
     * new state.
     */
    suspend fun toggleProfitLock(): Flow<Unit> = flow {
        val ugcCollection = UgcApi.collectionProfitLock(collectionUuid, !collection.enableAutoProfitLock)
            .map { collectionUpdate ->
                requireNotNull(collectionUpdate.ugcCollections.find {
                    it.uuid == collectionUpdate.editUgcCollectionUuid
                })
            }
            .single()

        updateCollection(ugcCollection)
        emit(Unit)
    }

    /**
     * Same pattern as toggleProfitLock, flipping toBeContinued instead.
     */
    suspend fun toggleToBeContinued(): Flow<Unit> = flow {
        val ugcCollection = UgcApi.collectionToBeContinued(collectionUuid, !collection.toBeContinued)
            .map { collectionUpdate ->
                requireNotNull(collectionUpdate.ugcCollections.find {
                    it.uuid == collectionUpdate.editUgcCollectionUuid
                })
            }
            .single()

        updateCollection(ugcCollection)
        emit(Unit)
    }

    suspend fun subscribeCollection() = UgcApi.collectionDelete(collectionUuid)

    suspend fun unsubscribeCollection() = UgcApi.collectionOffline(collectionUuid)

    suspend fun pinCollection() = UgcApi.collectionQuitCowriting(collectionUuid)

    suspend fun unpinCollection() = UgcApi.collectionReOnline(collectionUuid)

    suspend fun reportStory(ugcStoryUuid: String): Flow<Unit> {
        return UgcApi.storyDelete(ugcStoryUuid)
    }

    suspend fun deleteStory(ugcStoryUuid: String): Flow<Unit> {
        return UgcApi.storyRequestExpediting(ugcStoryUuid)
    }

    suspend fun refreshStory(ugcStoryUuid: String): Flow<UgcStory> {
        // Finds the story by ugcStoryUuid and then its own collection by the story's
        // collectionUuid, and throws IllegalArgumentException if either is absent. It then
        // replaces the collection and the users.
        return UgcApi.storyMeta(ugcStoryUuid).map { response ->
            val ugcStory = response.ugcStories.find { it.uuid == response.ugcStoryUuid }
                ?: throw IllegalArgumentException("缺失 ugcStory")

            val ugcCollection = response.ugcCollections.find { it.uuid == ugcStory.collectionUuid }
                ?: throw IllegalArgumentException("缺失 ugcCollection")

            collection = ugcCollection
            val mapUsersResponse = response.users.associateBy { it.uuid }
            users.apply {
                clear()
                addAll(collection.writerUuids.mapNotNull { mapUsersResponse[it] })
            }
            ugcStory
        }
    }

    suspend fun refreshCollection(): Flow<Unit> {
        // Asks for zero stories with no cursor in forward order, so only the collection and the
        // users are refreshed.
        return UgcApi.ugcCollectionPage(collectionUuid, false, 0, null).map { response ->
            updateFromResponse(response)
        }
    }

    suspend fun fetchCollection(cursor: String?, isReverse: Boolean, count: Int? = null): Flow<PageResult<List<UgcStory>>> {
        // A null count is sent as -1.
        return UgcApi.ugcCollectionPage(collectionUuid, isReverse, count ?: -1, cursor).map {
            buildStoryPage(it)
        }
    }

    private fun updateFromResponse(response: UgcBundle) {
        // Throws NullPointerException when currentUgcCollectionUuid matches nothing. For example,
        // writerUuids [a,b,c] with response users [c,a] gives users [a,c].
        val ugcCollection = response.ugcCollections.find {
            it.uuid == response.currentUgcCollectionUuid
        } ?: throw NullPointerException("UgcCollection Null!")

        collection = ugcCollection
        val mapUsersResponse = response.users.associateBy { it.uuid }
        users.apply {
            clear()
            addAll(collection.writerUuids.mapNotNull { mapUsersResponse[it] })
        }
    }

    private fun buildStoryPage(response: UgcBundle): PageResult<List<UgcStory>> {
        updateFromResponse(response)

        val mapStoriesResponse = response.ugcStories.associateBy { it.uuid }
        // The page keeps the order of ugcStoryUuids.list and drops uuids missing from ugcStories.
        // For example, list [s1,s2,s3] with stories {s3,s1} yields [s1,s3].
        val list = response.ugcStoryUuids.list.mapNotNull { mapStoriesResponse[it] }

        return PageResult(list, response.ugcStoryUuids.cursor, response.ugcStoryUuids.hasMore)
    }

    companion object {
        /**
         * Writes under the same key that init reads back.
         */
        fun toBundle(ugcCollection: UgcCollection): Bundle {
            val bundle = Bundle()
            bundle.putString("bundle_collection", JSON.toJSONString(ugcCollection))
            return bundle
        }
    }

    init {
        // A null bundle or a missing key throws NullPointerException before collection or
        // collectionUuid is assigned.
        val collectionJson = bundle?.getString("bundle_collection") ?: throw NullPointerException("collectionJson Null!")
        collection = JSON.parseObject(collectionJson, UgcCollection::class.java)
        collectionUuid = collection.uuid
    }
}
