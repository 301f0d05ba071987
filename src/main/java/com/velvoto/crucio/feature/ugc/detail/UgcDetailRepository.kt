/*
 * Holds the state of one collection detail screen and loads it from the network. The constructor
 * decodes the collection from the Bundle's "bundle_collection" string. The fetch and refresh flows
 * then turn API responses into story lists and overwrite collection and collectionStories, so
 * whichever flow is collected last decides the state. The background update decodes, compresses
 * and uploads an image, then attaches it to a story.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import java.io.FileNotFoundException
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.LocalImageBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.ErrorLogger
import unnamed.JsonHolder
import unnamed.Logger2
import unnamed.UgcCollectionBean
import unnamed.UgcCollectionResponse
import unnamed.UgcStoryBean
import unnamed.UgcStoryResponse
import unnamed.UserBean
import unnamed.ValueHolder
import java.util.Collections

class UgcDetailRepository(bundle: Bundle?) {
    val collectionUuid: String
    var collection: UgcCollectionBean
    /**
     * Holds the users whose uuids appear in collection.writerUuids, in that order. It is rebuilt
     * by clear followed by addAll on every successful update.
     */
    val collectionStories: MutableList<UserBean> = Collections.synchronizedList(ArrayList())
    var collectionIndex: Int = -1
    var storyUuid: String? = null
    var storyTitle: String? = null
    /** The story whose background the picker was opened for; the picked image goes to it. */
    var pendingPhotoUuid: String? = null

    init {
        // A missing Bundle or key logs and throws NullPointerException, so no repository exists
        // without a collection. collectionUuid never changes afterwards.
        val collectionJson = bundle?.getString("bundle_collection")
        if (collectionJson != null) {
            collection = JsonHolder.json.decodeFromString(UgcCollectionBean.serializer(), collectionJson)
            collectionUuid = collection.uuid
        } else {
            Logger2.i("collectionJson Null!")
            throw NullPointerException()
        }
    }

    suspend fun fetchCollection(
        cursor: String,
        fetchAllStoryBeans: Boolean
    ): Flow<ValueHolder<List<UgcStoryBean>>> {
        // Nothing runs until the flow is collected. Each page also refreshes the collection and
        // its writers through updateCollection.
        return UgcApi.getUgcCollectionPage(
            collectionUuid,
            fetchAllStoryBeans,
            -1,
            cursor
        ).map {
            updateCollection(it)
            val ugcStories = ArrayList<UgcStoryBean>()
            // Stories follow storyPage.list order, and uuids without a bean are dropped. For
            // example, list [a, b, c] with beans for a and c yields [a, c].
            val index = it.ugcStories.associateBy { story -> story.uuid }
            for (s in it.storyPage.list) {
                val story = index[s]
                if (story != null) {
                    ugcStories.add(story)
                }
            }
            // The cursor and hasMore are passed on so the caller can request the next page.
            ValueHolder(
                ugcStories,
                it.storyPage.cursor,
                it.storyPage.hasMore
            )
        }
    }

    fun getCollectionName(): String {
        val name = collection.name
        // A null or empty name falls back to the localized placeholder string.
        if (name != null && name.isNotEmpty()) {
            return name
        }
        return App.context.getString(R.string.publish_empty_collection_name)
    }

    fun updateCollection(collectionResponse: UgcCollectionResponse) {
        // Only the entry whose uuid equals currentUgcCollectionUuid is used. If none matches, the
        // state is left as it was and the miss is logged.
        val ugcCollection = collectionResponse.ugcCollections.firstOrNull {
            it.uuid == collectionResponse.currentUgcCollectionUuid
        }
        if (ugcCollection != null) {
            collection = ugcCollection
            val index = collectionResponse.users.associateBy { it.uuid }
            collectionStories.clear()
            val writers = ArrayList<UserBean>()
            // Writer uuids with no matching user are skipped, so the list can be shorter than
            // writerUuids.
            collection.writerUuids.forEach { s ->
                val user = index[s]
                if (user != null) {
                    writers.add(user)
                }
            }
            collectionStories.addAll(writers)
        } else {
            Logger2.i("UgcCollection Null!")
        }
    }

    suspend fun refreshUgcCollection(): Flow<Unit> {
        // This request asks for no story beans and passes a null cursor. The flow emits Unit once
        // per response, after the state has been updated.
        return UgcApi.getUgcCollectionPage(
            collectionUuid,
            false,
            0,
            null
        ).map {
            updateCollection(it)
        }
    }

    suspend fun refreshUgcStory(storyUuid: String): Flow<UgcStoryBean> {
        return UgcApi.getStoryMeta(storyUuid)
            .map { response ->
                // The meta flow is untyped; StoryMetaCollector decodes each body to a
                // UgcStoryResponse.
                val meta = response as UgcStoryResponse
                // If either the story or its collection is missing from the response, the flow
                // aborts through ErrorLogger instead of emitting.
                val s = meta.ugcStories.firstOrNull { u ->
                    u.uuid == meta.storyUuid
                } ?: ErrorLogger.throwIllegalArgument("缺失 ugcStory")
                val ugcCollection = meta.ugcCollections.firstOrNull {
                    it.uuid == s.collectionUuid
                } ?: ErrorLogger.throwIllegalArgument("缺失 ugcCollection")
                // The collection is replaced by the story's own collection, looked up by
                // s.collectionUuid. The writers are then rebuilt the same way updateCollection
                // does.
                collection = ugcCollection
                collectionStories.clear()
                collectionStories.addAll(
                    meta.users.associateBy {
                        it.uuid
                    }.run {
                        collection.writerUuids.mapNotNull {
                            this[it]
                        }
                    }
                )
                s
            }
    }

    /**
     * Uploads the picked image (decoded as RGB_565, saved as JPEG 98, as the short-form editor
     * uploads a background) and sets it as the story's background.
     */
    fun ugcStoryBackgroundUpdate(uri: Uri, storyUuid: String): Flow<Unit> = flow {
        // All the work runs only when the flow is collected, and it happens in this order: decode,
        // save the compressed file, upload, link.
        val bitmap = BitmapUtils2.decodeBitmap(App.context.contentResolver, uri, Bitmap.Config.RGB_565)
        val dest = AppFileDirs.ExternalCache.ImageDir.createUploadFile()
        val compressFile = BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 98, dest.absolutePath)
        // A null upload flow throws FileNotFoundException naming the compressed file. single()
        // also fails unless exactly one image is emitted.
        val image = ResourceApi
            .uploadImage(LocalImageBean(compressFile.absolutePath, bitmap.width, bitmap.height))
            ?.single() ?: throw FileNotFoundException(compressFile.absolutePath)
        // Unit is emitted only after the server answers the background update with a single
        // response.
        UgcApi.updateStoryBackground(storyUuid, image.uuid).single()
        emit(Unit)
    }

    companion object
}
