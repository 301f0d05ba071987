package com.velvoto.crucio.feature.report.common

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.ReportRequester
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
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import unnamed.JsonHolder
import unnamed.ReportTextProvider

/**
 * The report screen ([Report2Fragment]). "bundle_json" holds the report request as the report
 * dialog built it: the reported object and the chosen reason; the text and uploaded images are
 * added on submit.
 */
class Report2ViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val requestParams: Map<String, JsonElement> = savedStateHandle.get<String>("bundle_json")?.let {
        JsonHolder.json.decodeFromString(MapSerializer(String.serializer(), JsonElement.serializer()), it)
    }.orEmpty()

    fun getReportReason(): String? = (requestParams["reason"] as? JsonPrimitive)?.contentOrNull

    fun getTargetType(): String? = ((requestParams["object"] as? JsonObject)?.get("type") as? JsonPrimitive)?.contentOrNull

    @Suppress("UNCHECKED_CAST")
    val title: Lazy<String> = lazy(ReportTextProvider(this, 0) as () -> String)

    @Suppress("UNCHECKED_CAST")
    val hint: Lazy<String> = lazy(ReportTextProvider(this, 1) as () -> String)

    /** Whether the text is required (ReportTextProvider mode 2). */
    @Suppress("UNCHECKED_CAST")
    val isCharacterReasonRequired: Lazy<Boolean> = lazy(ReportTextProvider(this, 2) as () -> Boolean)

    /** Whether an image is required (ReportTextProvider mode 3). */
    @Suppress("UNCHECKED_CAST")
    val isImageReasonRequired: Lazy<Boolean> = lazy(ReportTextProvider(this, 3) as () -> Boolean)

    /** The report text as typed. */
    val content = MutableStateFlow("")
    val reportText: StateFlow<String> = content

    /** Uploads the picked images; items holds them in order, jobs the uploads still running. */
    val imageRepository = UploadImage2Manager(viewModelScope)

    /** The images with the add tile while fewer than 9 are picked. */
    val imageList: Flow<List<UploadImageItem>> = flow {
        imageRepository.items.collect(ImageListFlowCollector(this))
    }

    /** Messages shown as toasts: what is missing, or why the report failed. */
    val messages = MutableSharedFlow<String>()

    val isLoading = MutableStateFlow(false)

    /** The success message once the report is sent. */
    val toastEvents = MutableSharedFlow<String>()
}

internal suspend fun reportEmptyText(viewModel: Report2ViewModel) {
    viewModel.messages.emit(App.getContext().getString(R.string.report_details_required))
}

internal suspend fun reportEmptyImages(viewModel: Report2ViewModel) {
    viewModel.messages.emit(App.getContext().getString(R.string.report_minors_image_required))
}

/** Some images are still uploading. */
internal suspend fun reportDuplicateImages(viewModel: Report2ViewModel) {
    viewModel.messages.emit(App.getContext().getString(R.string.upload_image_not_ready))
}

/**
 * Sends the report (/v5/report) with the text and the uuids of the uploaded images; the loading
 * state covers the request, an API error goes to the messages.
 */
internal suspend fun report(viewModel: Report2ViewModel, images: List<UploadImageItem.Item>, content: String) {
    val params = viewModel.requestParams.toMutableMap()
    if (content.isNotEmpty()) {
        params["text"] = JsonPrimitive(content)
    }
    val imageUuids = images.mapNotNull { it.image.image?.uuid }
    if (imageUuids.isNotEmpty()) {
        params["image_uuids"] = JsonArray(imageUuids.map { JsonPrimitive(it) })
    }
    var errorMessage: String? = null
    var sent = false
    viewModel.isLoading.value = true
    try {
        ReportRequester.report(params)
            .flowOn(Dispatchers.IO)
            .catchApiErrorWith { errorMessage = it }
            .collect { sent = true }
    } finally {
        viewModel.isLoading.value = false
    }
    errorMessage?.let { viewModel.messages.emit(it) }
    if (sent) {
        viewModel.toastEvents.emit(App.getContext().getString(R.string.report_success))
    }
}
