/*
 * Tracks one story's user-generated-content submission: it reads the story id from the launching
 * Intent, and each flow calls the remote API and stores its result in a mutable field. The flows
 * are cold, so nothing is requested until a caller collects them. submitStory can fill authorSays,
 * and updateAuthorSays uploads whatever authorSays holds at that moment. saveState writes every
 * field to a Bundle under the companion keys.
 */
package com.velvoto.crucio.feature.ugc.submit

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import com.velvoto.crucio.App
import com.velvoto.crucio.api.ResourceApi
import com.velvoto.crucio.api.UgcApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.single
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import unnamed.ApiResponse
import unnamed.AppFileDirs
import unnamed.BitmapSaver
import unnamed.BitmapUtils2
import unnamed.JsonHolder
import unnamed.LocalImageBean
import unnamed.UgcAuthorSaysBean
import unnamed.UgcSubmitBean
import unnamed.UgcSubmitStatusBean

/**
 * As a SavedStateProvider, saveState is called by the registry this object is registered with,
 * whenever that registry saves state.
 */
class UgcSubmitRepository(intent: Intent) : SavedStateRegistry.SavedStateProvider {
    /**
     * A missing "bundle_story_uuid" extra throws IllegalStateException, so the repository cannot
     * be built without a story id.
     */
    val storyUuid: String
        = intent.getStringExtra("bundle_story_uuid")
        ?: error("Required value was null.")

    var step: Int = 1
    var withExpediting: Boolean = false

    var submitStatus: UgcSubmitStatusBean = UgcSubmitStatusBean()
    /**
     * Placeholder result, kept until submitStory replaces it.
     */
    var submitResult: UgcSubmitBean = UgcSubmitBean("未初始化", false)
    var authorSays: UgcAuthorSaysBean = UgcAuthorSaysBean()

    fun storyCheckSubmitStatus(): Flow<Unit> = flow {
        // A null data keeps the previous submitStatus, yet the flow still emits.
        // The status flow is untyped; StoryCheckSubmitStatusCollector emits the decoded
        // ApiResponse.
        (UgcApi.checkSubmitStatus(storyUuid)
            .single() as ApiResponse<UgcSubmitStatusBean>)
            .data
            ?.let { submitStatus = it }
        emit(Unit)
    }

    fun submitStory(): Flow<Unit> = flow {
        // The flow's single value is cast to UgcSubmitBean; an API error thrown here propagates
        // out of the flow.
        submitResult = UgcApi.submitStory(storyUuid).single() as UgcSubmitBean
        // The author's note is only fetched after a successful submission.
        if (submitResult.submitSuccess) {
            // Failing to fetch the author's note does not fail the submission
            try {
                UgcApi.getAuthorSays(storyUuid)
                    .single()
                    .data
                    ?.let {
                        // The flag is set before the note is stored, so the saved copy carries it.
                        it.remoteCached = true
                        authorSays = it
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        emit(Unit)
    }

    fun updateAuthorSays(): Flow<Unit> = flow {
        val localImageUrl = authorSays.localImageUrl
        // Without a local image path, the image already held in authorSays is sent unchanged.
        if (!localImageUrl.isNullOrEmpty()) {
            // Re-encode the picked image as JPEG before uploading it
            val bitmap = BitmapUtils2.loadBitmap(
                App.getContext().contentResolver,
                Uri.parse(localImageUrl),
                Bitmap.Config.RGB_565
            )
            val file = BitmapSaver.saveBitmap(
                bitmap,
                Bitmap.CompressFormat.JPEG,
                98,
                AppFileDirs.ExternalCache.ImageDir.createUploadFile().absolutePath
            )
            // Checks for cancellation after the decode and disk write, before the network upload
            // starts.
            currentCoroutineContext().ensureActive()
            val uploadedImage = requireNotNull(ResourceApi.uploadImage(LocalImageBean(file.absolutePath, bitmap.width, bitmap.height)))
                .single()
            currentCoroutineContext().ensureActive()
            // localImageUrl is not cleared, so every later call decodes and uploads the same image
            // again.
            authorSays.image = uploadedImage
        }

        val text = authorSays.text.orEmpty()
        val image = authorSays.image

        // For example, text "hi" with no image gives {"text":"hi"}, and empty text with no image
        // gives {}.
        val content = buildJsonObject {
            if (text.isNotEmpty()) {
                put("text", text)
            }
            if (image != null) {
                put("image", JsonHolder.json.encodeToJsonElement(image))
            }
        }.toString()

        // The response value is discarded; only an exception from the call stops the emit.
        UgcApi.updateAuthorSays(storyUuid, content).single()
        emit(Unit)
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()

        bundle.putInt(BUNDLE_STEP, step)
        // Beans are stored as JSON strings, so their serializers must be able to encode them.
        bundle.putString(BUNDLE_SUBMIT_STATUS, JsonHolder.json.encodeToString(submitStatus))
        bundle.putString(BUNDLE_SUBMIT_RESULT, JsonHolder.json.encodeToString(submitResult))
        bundle.putString(BUNDLE_AUTHOR_SAYS, JsonHolder.json.encodeToString(authorSays))
        bundle.putBoolean(BUNDLE_WITH_EXPEDITING, withExpediting)

        return bundle
    }

    companion object {
        private const val BUNDLE_STEP = "UgcSubmitRepository.BUNDLE_STEP"
        private const val BUNDLE_SUBMIT_STATUS = "UgcSubmitRepository.BUNDLE_SUBMIT_STATUS"
        private const val BUNDLE_SUBMIT_RESULT = "UgcSubmitRepository.BUNDLE_SUBMIT_RESULT"
        private const val BUNDLE_AUTHOR_SAYS = "UgcSubmitRepository.BUNDLE_AUTHOR_SAYS"
        private const val BUNDLE_WITH_EXPEDITING = "UgcSubmitRepository.BUNDLE_WITH_EXPEDITING"
    }
}
