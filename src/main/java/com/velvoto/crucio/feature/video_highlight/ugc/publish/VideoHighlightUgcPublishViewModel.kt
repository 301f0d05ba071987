/*
 * Manages the description edit for a video highlight draft on the publish screen, on top of the
 * container view model that holds the draft, repository, submitting flag and error channel. A
 * nullable input flow holds only the unsaved edit, and null means the text comes from the draft.
 * The UI flows are derived from that input. A debounced collector autosaves the input. Publish and
 * save send a payload built from the pending edit and clear the edit once the server returns the
 * new draft.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.publish

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import com.velvoto.crucio.base.viewmodel.global.VideoHighlightDraftUpdatedSyncViewModel
import unnamed.VideoHighlightDraftBean
import unnamed.VideoHighlightDraftModel

class VideoHighlightUgcPublishViewModel(
    val ugcViewModel: VideoHighlightUgcViewModel
) : ViewModel() {
    /**
     * Null means no pending edit, and updateDesc stores null whenever the text matches the draft.
     */
    private val descInput = MutableStateFlow<String?>(null)
    /**
     * Shows the pending edit if there is one, otherwise the draft's text. For example, input null
     * with draft "a" shows "a", and input "ab" shows "ab". These flows stay active for 5 s after
     * the last subscriber leaves.
     */
    val displayDesc = descInput.combine(ugcViewModel.draftModelState) { desc, model ->
        desc ?: model?.draft?.desc
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val draftDesc = ugcViewModel.draftModelState.map { model ->
        model?.draft?.desc
    }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val isDescEdited = descInput.map { desc ->
        desc != null
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Holds the running autosave so that a newer settled input can cancel it.
     */
    private var descJob: Job? = null
    var publishJob: Job? = null

    init {
        // Saves the edited description to the draft once input has settled for a while
        viewModelScope.launch {
            descInput.debounce(3000).collect { desc ->
                if (desc != null) {
                    val model = ugcViewModel.getDraftModel()?.draft ?: return@collect
                    // Cancelling the older request stops its collect, so its result is never saved
                    // over the newer one.
                    if (descJob?.isActive == true) {
                        descJob?.cancel()
                    }
                    descJob = viewModelScope.launch {
                        ugcViewModel.repository.updateDraftField(model.uuid, JsonPrimitive(desc), "desc")
                            .flowOn(Dispatchers.IO)
                            .catch { e ->
                                ugcViewModel.postError(e)
                            }.collect { draftModel ->
                                ugcViewModel.saveDraft(draftModel)
                                // Clears the edit only if the user has not typed since this save
                                // began. Otherwise the newer text stays pending and is saved after
                                // the next debounce.
                                if (descInput.value == desc) {
                                    updateDesc(null)
                                }
                            }
                    }
                }
            }
        }
    }

    /**
     * Builds {"desc": text} only when an edit exists and differs from the draft. Otherwise it
     * returns an empty object, so an unchanged description is not sent.
     */
    fun buildDescPayload(): JsonObject {
        val draft = ugcViewModel.getDraftModel()?.draft
        val currentDesc = descInput.value
        return buildJsonObject {
            if (currentDesc != null && currentDesc != draft?.desc) {
                put("desc", currentDesc)
            }
        }
    }

    fun updateDesc(desc: String?) {
        val draftDesc = ugcViewModel.getDraftModel()?.draft?.desc
        // Input equal to the saved draft counts as no edit
        val finalDesc: String? = if ((desc ?: "") == (draftDesc ?: "")) {
            null
        } else {
            desc
        }
        if (descInput.value != finalDesc) {
            descInput.value = finalDesc
        }
    }

    /**
     * Publishes the draft with the pending description. The returned draft replaces the local one
     * and moves the editor on by its status; a failure clears submitting and posts the error.
     */
    suspend fun publish(draft: VideoHighlightDraftBean, payload: JsonObject) {
        ugcViewModel.setSubmitting(true)
        // Submitting is set to true before the request and set back to false on both paths.
        ugcViewModel.repository.publish(payload, draft.uuid)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                ugcViewModel.setSubmitting(false)
                ugcViewModel.postError(e)
            }.collect { result ->
                val draftModel = result as VideoHighlightDraftModel
                ugcViewModel.setSubmitting(false)
                ugcViewModel.saveDraft(draftModel)
                // The saved draft now holds the text, so the pending edit is dropped before the
                // state moves on.
                updateDesc(null)
                VideoHighlightDraftUpdatedSyncViewModel.add(draft.uuid)
                ugcViewModel.updatePublishState(draftModel)
            }
    }

    /**
     * Saves the pending description before leaving; [onSaved] runs only after the server has
     * returned the updated draft.
     */
    suspend fun saveDraft(draft: VideoHighlightDraftBean, payload: JsonObject, onSaved: () -> Unit) {
        // This method never sets submitting to true. It only resets it to false.
        ugcViewModel.repository.updateDraft(payload, draft.uuid)
            .flowOn(Dispatchers.IO)
            .catch { e ->
                ugcViewModel.setSubmitting(false)
                // On failure onSaved does not run, so the caller is not told the save finished.
                ugcViewModel.postError(e)
            }.collect { result ->
                ugcViewModel.saveDraft(result)
                ugcViewModel.setSubmitting(false)
                updateDesc(null)
                onSaved()
            }
    }

    companion object
}
