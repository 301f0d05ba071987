/*
 * Holds the editable state of a live-room setup screen and supplies background images and image
 * upload for it. The title, cover, background and description accessors all read and write one
 * LivePrepareEditable, which saveState puts into a Bundle and restoreState brings back from a
 * SavedStateRegistry. Background images are served from a local JSON cache first and then
 * refreshed from the network. Subclasses supply createLive.
 */
package com.velvoto.crucio.live.ui.prepare.base

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.alibaba.fastjson.JSON
import com.velvoto.crucio.App
import com.velvoto.crucio.live.model.internal.LivePrepareBackground
import com.velvoto.crucio.live.model.internal.LivePrepareCover
import com.velvoto.crucio.live.model.internal.LivePrepareEditable
import com.velvoto.crucio.live.network.api.LiveApi
import com.velvoto.crucio.network.api.ResourceApi
import storage.CacheKeys
import storage.TempFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.withContext
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import model.ImageItem
import app.room.Channel as LiveRoom
import unnamed.LocalImageBean as ImageUploadParams
import unnamed.BitmapSaver
import cache.CacheHelper

abstract class BaseLiveSettingRepository : SavedStateRegistry.SavedStateProvider {
    companion object {
        private const val KEY_EXTRA_DATA = "LivePrepareRepository.provider_saved"
        private const val BUNDLE_KEY = "bundle_extra_data"
    }

    var editable = LivePrepareEditable()

    /**
     * With an empty or unreadable cache the flow emits once, possibly null. Otherwise it emits the
     * cache, then emits again only if the remote list differs; refresh failures are swallowed, so
     * the cached list stays.
     */
    fun fetchBackgroundImages(): Flow<List<ImageItem>?> {
        return flow {
            val cache = loadCache()
            if (cache.isNullOrEmpty()) {
                val data = LiveApi.backgroundImages().singleOrNull()
                if (data != null) {
                    saveBackgroundImages(data)
                }
                emit(data)
            } else {
                emit(cache)
                kotlin.runCatching {
                    val remote = LiveApi.backgroundImages().singleOrNull()
                    // Lists are compared by the comma-joined string form of their items, so a
                    // reordering also counts as a change.
                    if (remote != null && cache.joinToString(",") != remote.joinToString(",")) {
                        // 后端数据有改变
                        saveBackgroundImages(remote)
                        emit(remote)
                    }
                }
            }
        }
    }

    var background: LivePrepareBackground?
        get() {
            return editable.background
        }
        set(value) {
            editable.background = value
        }

    var cover: LivePrepareCover?
        get() {
            return editable.cover
        }
        set(value) {
            editable.cover = value
        }

    var title: String?
        get() {
            return editable.editTitle
        }
        set(value) {
            editable.editTitle = value
        }

    /**
     * Needs a non-empty title and a set cover; background is not checked.
     */
    val isComplete: Boolean
        get() {
            return !title.isNullOrEmpty() && cover != null
        }

    var description: String?
        get() {
            return editable.imageTarget
        }
        set(value) {
            editable.imageTarget = value
        }

    /**
     * Registering first makes later state saves include this provider; the current editable is
     * replaced only if the restored bundle holds one under BUNDLE_KEY.
     */
    fun restoreState(registry: SavedStateRegistry) {
        registry.registerSavedStateProvider(KEY_EXTRA_DATA, this)
        val bundle = registry.consumeRestoredStateForKey(KEY_EXTRA_DATA)
        bundle?.getParcelable<LivePrepareEditable>(BUNDLE_KEY)?.let {
            editable = it
        }
    }

    /**
     * Any read or parse failure yields null, which fetchBackgroundImages treats like an empty
     * cache.
     */
    private suspend fun loadCache(): List<ImageItem>? = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            JSON.parseArray(CacheHelper.read(CacheKeys.liveBackgroundImages()), ImageItem::class.java)
        }.getOrNull()
    }

    /**
     * Saves the decoded bitmap as a quality-100 JPEG temp file, uploads its path with the bitmap
     * size, and returns the response uuid; single throws unless each flow emits exactly one value.
     */
    suspend fun uploadImage(localUri: Uri): String {
        return FlowBitmap.loadBitmap(App.context, localUri).single().let { bitmap ->
            val file = BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 100, TempFiles.liveImage().absolutePath)
            val params = ImageUploadParams(file.absolutePath, bitmap.width, bitmap.height)
            ResourceApi.uploadImage(params).single().uuid
        }
    }

    private fun saveBackgroundImages(backgroundImages: List<ImageItem>) {
        CacheHelper.write(JSON.toJSONString(backgroundImages), CacheKeys.liveBackgroundImages())
    }

    override fun saveState(): Bundle {
        return Bundle().apply {
            putParcelable(BUNDLE_KEY, editable)
        }
    }

    abstract suspend fun createLive(title: String, editCover: LivePrepareCover): Flow<LiveRoom>
}
