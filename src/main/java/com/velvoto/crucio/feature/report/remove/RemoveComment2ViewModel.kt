package com.velvoto.crucio.feature.report.remove

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.DialogApi
import com.velvoto.crucio.api.DiscussionApi
import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.api.ReportRequester
import com.velvoto.crucio.api.StoryApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.tools.uploadimage.UploadImage2Manager
import com.velvoto.crucio.base.tools.uploadimage.UploadImageItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import unnamed.AppScope
import unnamed.JsonHolder
import unnamed.RemoveCommentCountCollector
import unnamed.RemoveCommentTitleFunction

/**
 * The remove-comment screen ([RemoveComment2Fragment]). "bundle_json" holds the report request the
 * remove dialog built (the comment object and the chosen reason), "bundle_type" the comment type,
 * which is also the key of the comment uuid inside the object (moment_comment_uuid, ...).
 * Submitting reports the comment with the typed reason and images, then deletes it.
 */
class RemoveComment2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val params: Map<String, JsonElement> = savedStateHandle.get<String>("bundle_json")?.let {
        JsonHolder.json.decodeFromString(MapSerializer(String.serializer(), JsonElement.serializer()), it)
    }.orEmpty()

    /** The comment type ("bundle_type"). */
    val content: String? = savedStateHandle.get<String>("bundle_type")

    @Suppress("UNCHECKED_CAST")
    val toolbarTitle: Lazy<String> = lazy(RemoveCommentTitleFunction(this, 0) as () -> String)

    /** Whether a reason text is required (RemoveCommentTitleFunction mode 1). */
    @Suppress("UNCHECKED_CAST")
    val reasonNecessary: Lazy<Boolean> = lazy(RemoveCommentTitleFunction(this, 1) as () -> Boolean)

    /** The reason as typed. */
    @JvmField
    val inputText = MutableStateFlow("")
    val inputTextState: StateFlow<String> = inputText

    /** Uploads the picked images; items holds them in order, jobs the uploads still running. */
    val imageUploader = UploadImage2Manager(viewModelScope)

    /** The images with the add tile while fewer than 9 are picked. */
    val imageListState: Flow<List<UploadImageItem>> = flow {
        imageUploader.items.collect(CappedListCollector(this))
    }

    /** Messages shown as toasts. */
    val eventFlow = MutableSharedFlow<String>()

    /** Whether the done button is enabled: a required reason must not be blank. */
    val requiredState: Flow<Boolean> = inputText.map { !reasonNecessary.value || it.trim().isNotEmpty() }

    val loading = MutableStateFlow(false)

    /** The result handed back to the caller once the comment is deleted ("bundle_uuid", counts). */
    val resultEvent = MutableSharedFlow<android.os.Bundle>()

    private fun commentUuid(): String? {
        val type = content ?: return null
        return ((params["object"] as? JsonObject)?.get(type) as? JsonPrimitive)?.contentOrNull
    }

    fun submit() {
        val text = inputText.value.trim()
        val images = imageUploader.items.value
        viewModelScope.launch {
            when {
                reasonNecessary.value && text.isEmpty() ->
                    eventFlow.emit(App.getContext().getString(R.string.report_description))

                // Pending upload jobs block submitting until they finish.
                images.isNotEmpty() && imageUploader.jobs.isNotEmpty() ->
                    eventFlow.emit(App.getContext().getString(R.string.upload_image_not_ready))

                else -> {
                    report(images, text)
                    removeComment()
                }
            }
        }
    }

    /** The report keeps running after the screen closes (AppScope); errors get the default handling. */
    private fun report(images: List<UploadImageItem.Item>, text: String) {
        val request = params.toMutableMap()
        if (text.isNotEmpty()) {
            request["text"] = JsonPrimitive(text)
        }
        val imageUuids = images.mapNotNull { it.image.image?.uuid }
        if (imageUuids.isNotEmpty()) {
            request["image_uuids"] = JsonArray(imageUuids.map { JsonPrimitive(it) })
        }
        AppScope.launch {
            ReportRequester.report(request).flowOn(Dispatchers.IO).catchApiErrorWith { }.collect { }
        }
    }

    private suspend fun removeComment() {
        val uuid = commentUuid() ?: return
        loading.value = true
        val onError: (String) -> Unit = { message ->
            loading.value = false
            viewModelScope.launch { eventFlow.emit(message) }
        }
        when (content) {
            "moment_comment_uuid" -> MomentApi.removeComment(uuid)
            "story_comment_uuid" -> StoryApi.removeComment(uuid)
            "discussion_comment_uuid" -> DiscussionApi.removeComment(uuid)
            "dialog_comment_uuid" -> {
                // The dialog comment answers with the new counts, which go back with the result.
                DialogApi.removeComment(uuid).flowOn(Dispatchers.IO).catchApiErrorWith(onError)
                    .collect(RemoveCommentCountCollector(this, uuid))
                return
            }

            else -> throw IllegalArgumentException("invalid commentType")
        }.flowOn(Dispatchers.IO).catchApiErrorWith(onError).collect {
            loading.value = false
            resultEvent.emit(bundleOf("bundle_uuid" to uuid))
        }
    }
}
