/*
 * Holds the editing state for a short-form UGC story: it creates or loads the story remotely,
 * joins its text dialogs into one editable content string, and writes that string back as a list
 * of text dialogs. fetchUgcData must finish before any other call, because ugcStory, ugcCollection
 * and ugcCharacterUuid are lateinit and only set there. saveRemote copies pendingVersion into
 * savedVersion after a successful upload, so callers can compare the two to see if content is
 * unsaved. The background methods update the server first, then the cached story bean and
 * averageHue.
 */
package com.velvoto.crucio.feature.ugc_short.publish

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.api.base.ApiUrl
import java.io.FileNotFoundException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.JsonHolder
import unnamed.LocalImageBean
import unnamed.UgcCollectionBean
import unnamed.UgcDialogBean
import unnamed.UgcStoryBean

class SugcPublishRepository(bundle: Bundle) : SavedStateRegistry.SavedStateProvider {
    private lateinit var ugcStory: UgcStoryBean

    lateinit var ugcCollection: UgcCollectionBean
        private set

    lateinit var ugcCharacterUuid: String
        private set

    var averageHue: Int? = null
        private set

    /**
     * fetchUgcData resets both to 0. saveRemote sets savedVersion only after the upload completes.
     */
    var savedVersion: Long = 0L
    var pendingVersion: Long = 0L

    var content: String = ""
    var storyUuid: String

    var collectionUuid: String
    /**
     * fetchUgcData clears this after the create call and saveState stores it. A restored
     * repository therefore fetches the already created story instead of creating a second one.
     */
    var createStory: Boolean

    init {
        storyUuid = bundle.getString("bundle_story_uuid", "")
        collectionUuid = bundle.getString("bundle_collection_uuid", "")
        createStory = bundle.getBoolean("bundle_create_story", false)
    }

    private val extraData = bundle.getString("bundle_extra_data")
    val navToCollectionsWhenFinished = bundle.getBoolean("bundle_nav_to_collections_when_finished", true)

    /**
     * Throws if fetchUgcData has not yet set ugcStory. Use isLoaded to check first.
     */
    fun requireUgcStory(): UgcStoryBean {
        return ugcStory
    }

    fun isLoaded(): Boolean {
        return this::ugcStory.isInitialized && this::ugcCollection.isInitialized
    }

    suspend fun fetchBackgroundAverageHue() {
        // Failures other than cancellation are printed and swallowed, leaving averageHue null; a
        // missing background also gives null. Cancellation is rethrown.
        averageHue = kotlin.runCatching {
            val imageUuid = requireUgcStory().backgroundImageUuid
            if (imageUuid.isNullOrEmpty()) {
                return@runCatching null
            }

            Color.parseColor(ApiUrl.Image.averageHueApi(imageUuid).single())
        }.onFailure {
            if (it is CancellationException) throw it
            it.printStackTrace()
        }.getOrNull()
    }

    fun fetchUgcData() = flow {
        val storyMetaResponse = if (createStory) {
            // A malformed extraData string makes the decode throw, which fails the flow before any
            // API call.
            val fallbackExtra = extraData?.let { JsonHolder.json.decodeFromString<JsonElement>(it) }
            val firstDialog = buildJsonObject {
                put("is_short_form", true)
                fallbackExtra?.let { put("extra", it) }
            }.toString()
            UgcApi.createStory(firstDialog).single()
        } else {
            UgcApi.getStory(storyUuid).single()
        }
        // This is cleared and storyUuid is stored before the lookups below can throw. A retry then
        // calls getStory for the new uuid rather than creating again.
        createStory = false

        storyUuid = storyMetaResponse.storyUuid
        val storyBean = storyMetaResponse.ugcStories.firstOrNull { it.uuid == storyUuid }
        if (storyBean == null) {
            throw NullPointerException("ugcStory null")
        }
        ugcStory = storyBean
        // The role-0 character is the author of every dialog that saveRemote uploads.
        // requireNotNull throws if no such character exists.
        ugcCharacterUuid = requireNotNull(requireUgcStory().characters.find { it.role == 0 }?.uuid)

        collectionUuid = requireUgcStory().collectionUuid
        val collectionBean = storyMetaResponse.ugcCollections.firstOrNull { it.uuid == collectionUuid }
        if (collectionBean == null) {
            throw NullPointerException("ugcCollection null")
        }
        ugcCollection = collectionBean

        // For example, the dialogs "A" (text), an image, "" (text) and "B" (text) give "A\n\nB".
        val text = requireUgcStory().dialogs
            .asSequence()
            // Only text dialogs carry the content, the inverse of saveRemote, which uploads every
            // piece as a "text" dialog.
            .mapNotNull { it.text.takeIf { _ -> it.type == "text" } }
            .filter { it.isNotEmpty() }
            .joinToString(separator = "\n\n")

        // Awaited before content is emitted, so averageHue is already set when the collector
        // receives the text.
        fetchBackgroundAverageHue()

        content = text
        savedVersion = 0L
        pendingVersion = 0L
        emit(text)
    }

    fun saveRemote(delay: Boolean) = flow {
        val versionToSave = pendingVersion

        if (delay) {
            delay(2000L)
        }

        // Read after the delay, just before content is split. savedVersion then matches the
        // content that was actually sent.
        val stillVersionToSave = pendingVersion
        // For example, "A\n\n  \r\nB" splits into "A", "  " and "B". The blank piece trims to
        // empty and is dropped, which leaves two dialogs.
        UgcApi.replaceAllStoryDialogs(storyUuid, content.splitToSequence(newlines).mapNotNull {
            val text = it.trim()
            if (text.isEmpty()) {
                return@mapNotNull null
            }

            UgcDialogBean(
                characterUuid = ugcCharacterUuid,
                text = text,
                type = "text"
            )
        }.toList()).single()
        savedVersion = stillVersionToSave
        emit(Unit)
    }

    fun ugcStoryBackgroundDelete() = flow {
        // The local bean and averageHue are cleared only after the server accepts the removal.
        UgcApi.updateStoryBackground(storyUuid, null).single()
        requireUgcStory().backgroundImageUuid = null
        averageHue = null
        emit(Unit)
    }

    fun ugcStoryBackgroundUpdate(uri: Uri) = flow {
        val bitmap = BitmapUtils2.decodeBitmap(App.context.contentResolver, uri, Bitmap.Config.RGB_565)
        val dest = AppFileDirs.ExternalCache.ImageDir.createUploadFile()

        // A null result from uploadImage is raised as FileNotFoundException with the compressed
        // file's path.
        val compressFile = BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 98, dest.absolutePath)
        val image = ResourceApi
            .uploadImage(LocalImageBean(compressFile.absolutePath, bitmap.width, bitmap.height))
            ?.single() ?: throw FileNotFoundException(compressFile.absolutePath)

        UgcApi.updateStoryBackground(storyUuid, image.uuid).single()
        requireUgcStory().backgroundImageUuid = image.uuid

        // The hue is refetched for the new image. If that fails, averageHue is left null.
        fetchBackgroundAverageHue()
        emit(Unit)
    }

    /**
     * Uses the same keys the constructor reads, so the repository can be rebuilt from this Bundle.
     */
    override fun saveState(): Bundle {
        return Bundle().apply {
            putString("bundle_story_uuid", storyUuid)
            putString("bundle_collection_uuid", collectionUuid)
            putBoolean("bundle_create_story", createStory)
        }
    }

    companion object {
        /**
         * Any run of LF or CRLF line breaks counts as a single separator.
         */
        val newlines = Regex("(\r?\n)+")
    }
}
