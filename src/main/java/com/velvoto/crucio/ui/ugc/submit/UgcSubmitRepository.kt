/*
 * Holds the state of a story-submission flow for the story whose uuid the intent carries, and runs
 * the network calls that fill that state. checkStorySubmitStatus, submitStory and updateAuthorSays
 * each return a cold flow. On collection it calls UgcApi, writes the result into the shared
 * mutable fields and emits a single Unit. restoreState must be called with the owner's
 * SavedStateRegistry so that the JSON bundle built by saveState is both written and read back.
 */
package com.velvoto.crucio.ui.ugc.submit

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry
import unnamed.BitmapSaver
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvoto.crucio.App
import com.velvoto.crucio.network.api.ResourceApi
import com.velvoto.crucio.network.api.UgcApi
import unnamed.LocalImageBean as ImageUploadRequest
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import li.etc.kotlinext.coroutines.flow.FlowBitmap
import app.storage.AppStorage
import app.story2.StoryBlock
import app.story2.SubmitResult
import app.model.ugc.ExpediteInfo

class UgcSubmitRepository(intent: Intent): SavedStateRegistry.SavedStateProvider {
    /**
     * Throws IllegalArgumentException when the intent has no BUNDLE_STORY_UUID extra, so callers
     * must put it before constructing the repository.
     */
    val storyUuid: String = requireNotNull(intent.getStringExtra(BUNDLE_STORY_UUID))

    var step: Int = 1
    var submitStatus: ExpediteInfo = ExpediteInfo()
    var submitResult: SubmitResult = SubmitResult.ugcSubmitDefault()
    var authorSays: StoryBlock = StoryBlock()
    var withExpediting: Boolean = false

    /**
     * True only when the stored status carries congestionTips, so a loaded response without them
     * still counts as having no status.
     */
    val hasSubmitStatus: Boolean
        get() = submitStatus.congestionTips != null

    /**
     * Mirrors submitResult.submitSuccess, so it becomes true only after submitStory stores a
     * successful result, or such a result is restored.
     */
    val isExpediting: Boolean
        get() = submitResult.submitSuccess

    fun restoreState(registry: SavedStateRegistry) {
        // Call this once per registry, because registering the same key a second time throws.
        registry.registerSavedStateProvider(PROVIDER_SAVED_CONFIG, this)

        registry.consumeRestoredStateForKey(PROVIDER_SAVED_CONFIG)?.also { it ->
            step = it.getInt(BUNDLE_STEP)
            withExpediting = it.getBoolean(BUNDLE_WITH_EXPEDITING)

            // 审核详情状态
            it.getString(BUNDLE_SUBMIT_STATUS)?.let { json ->
                submitStatus = JSON.parseObject(json, ExpediteInfo::class.java)
            }

            // 投稿结果
            it.getString(BUNDLE_SUBMIT_RESULT)?.let { json ->
                submitResult = JSON.parseObject(json, SubmitResult::class.java)
            }

            // 作者寄语
            it.getString(BUNDLE_AUTHOR_SAYS)?.let { json ->
                authorSays = JSON.parseObject(json, StoryBlock::class.java)
            }
        }
    }

    /**
     * 投稿状态
     */
    suspend fun checkStorySubmitStatus(): Flow<Unit> {
        return flow {
            // single() throws if the API flow does not emit exactly one value, so errors reach the
            // collector; a null data field keeps the previous submitStatus.
            val result = UgcApi.storyCheckSubmitStatus(storyUuid).single()
            result.data?.let {
                submitStatus = it
            }
            emit(Unit)
        }
    }

    /**
     * 提交投稿
     */
    suspend fun submitStory(): Flow<Unit> {
        return flow {
            // submitResult is overwritten before isExpediting is read, so the check below sees
            // this submission's outcome.
            submitResult = UgcApi.storySubmit(storyUuid).single()

            if (isExpediting) {
                // A failed author-says fetch is only logged, so a successful submit still emits
                // and authorSays keeps its prior value.
                try {
                    // 提交成功后，获取作者寄语相关信息
                    val result = UgcApi.authorSays(storyUuid).single()
                    result.data?.let {
                        // 标记本地图片已设置
                        it.localImageCached = true
                        authorSays = it
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            emit(Unit)
        }
    }

    /**
     * 作者寄语
     */
    suspend fun updateAuthorSays(): Flow<Unit> {
        return flow {
            // 编辑了本地的图片后，先上传
            val localImageUrl = authorSays.localImageUrl
            // Only a non-empty local uri triggers an upload; otherwise the existing
            // authorSays.image is sent unchanged.
            if (!localImageUrl.isNullOrEmpty()) {
                val bitmap = FlowBitmap.loadBitmap(App.getContext(), Uri.parse(localImageUrl)).single()
                val bitmapCachePath = AppStorage.ExternalCache.ImageCache.createUploadFile().absolutePath
                // The picture is re-encoded as JPEG at quality 90 into a fresh upload file in the
                // external image cache.
                val file = BitmapSaver.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 90, bitmapCachePath)

                // Cancellation is checked around the upload so a cancelled collector neither
                // starts it nor overwrites authorSays.image.
                currentCoroutineContext().ensureActive()
                val imageBean = ResourceApi.uploadImage(ImageUploadRequest(file.absolutePath, bitmap.width, bitmap.height)).single()
                currentCoroutineContext().ensureActive()
                authorSays.image = imageBean
            }

            // Null text becomes empty, and empty text or a null image is left out, so with neither
            // the server receives "{}".
            val text = authorSays.text ?: ""
            val image = authorSays.image

            val blockJsonObject = JSONObject()
            if (text.isNotEmpty()) {
                blockJsonObject["text"] = text
            }
            if (image != null) {
                blockJsonObject["image"] = image
            }

            val block = blockJsonObject.toJSONString()
            UgcApi.authorSaysUpdate(storyUuid, block).single()
            emit(Unit)
        }
    }

    /**
     * The three model objects go in as JSON strings that match the parseObject calls in
     * restoreState, and storyUuid is not saved because the intent supplies it again.
     */
    override fun saveState(): Bundle {
        return bundleOf(
            BUNDLE_STEP to step,
            BUNDLE_SUBMIT_STATUS to JSON.toJSONString(submitStatus),
            BUNDLE_SUBMIT_RESULT to JSON.toJSONString(submitResult),
            BUNDLE_AUTHOR_SAYS to JSON.toJSONString(authorSays),
            BUNDLE_WITH_EXPEDITING to withExpediting
        )
    }

    companion object {
        const val BUNDLE_STORY_UUID = "bundle_story_uuid"

        private const val PROVIDER_SAVED_CONFIG = "UgcSubmitRepository.PROVIDER_SAVED_CONFIG"
        private const val BUNDLE_STEP = "UgcSubmitRepository.BUNDLE_STEP"
        private const val BUNDLE_SUBMIT_STATUS = "UgcSubmitRepository.BUNDLE_SUBMIT_STATUS"
        private const val BUNDLE_SUBMIT_RESULT = "UgcSubmitRepository.BUNDLE_SUBMIT_RESULT"
        private const val BUNDLE_AUTHOR_SAYS = "UgcSubmitRepository.BUNDLE_AUTHOR_SAYS"
        private const val BUNDLE_WITH_EXPEDITING = "UgcSubmitRepository.BUNDLE_WITH_EXPEDITING"
    }
}
