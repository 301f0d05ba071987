/*
 * Keeps the editor's pending changes to a video highlight draft's prompt, duration, style and
 * generation model, and lays each one over the saved draft held by the shared container view
 * model. An input is null whenever it matches the saved value, so each display flow falls back to
 * the draft, and hasUnsavedData is true only while some edit differs. Duration, style and model
 * picks are saved to the draft at once through updateDraftGeneration, and prompt edits are saved
 * after a 3-second pause. All of these saves share updateJob, so a newer save cancels an older one
 * that is still running. The price flows combine the shown duration and model with the signed-in
 * profile's membership.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.video_highlight.ugc.container.VideoHighlightUgcViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.VideoHighlightDraftGenerationModelBean
import unnamed.ProfileBalanceBean
import com.velvoto.crucio.base.service.UpdateLoginProfileWorker
import com.velvoto.crucio.base.service.WorkerManager
import unnamed.VideoHighlightDraftStyleBean

class VideoHighlightUgcPromptEditorViewModel(val ugcViewModel: VideoHighlightUgcViewModel) : ViewModel() {
    /**
     * Each input stays null unless the user picked a value that differs from the saved draft; the
     * update methods set it back to null once the value matches the draft again.
     */
    private val promptInput = MutableStateFlow<String?>(null)
    private val durationInput = MutableStateFlow<Int?>(null)
    private val styleInput = MutableStateFlow<VideoHighlightDraftStyleBean?>(null)
    private val generationModelInput = MutableStateFlow<VideoHighlightDraftGenerationModelBean?>(null)

    /**
     * Uses the local prompt if there is one, or else the draft's prompt; WhileSubscribed(5000)
     * keeps the upstream collected for 5 seconds after the last subscriber leaves.
     */
    val displayPrompt = combine(
        promptInput,
        ugcViewModel.draftModelState,
    ) { promptInput, ugcDraftModel ->
        promptInput ?: ugcDraftModel?.draft?.prompt
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val displayDuration = combine(
        durationInput,
        ugcViewModel.draftModelState,
    ) { durationInput, ugcDraftModel ->
        durationInput ?: ugcDraftModel?.draft?.durationSeconds
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Uses the local style pick if there is one, stays null until the draft detail loads, then
     * finds the available style whose style equals the draft's styleUuid, which is null when none
     * matches.
     */
    val displayStyle = combine(
        styleInput,
        ugcViewModel.draftDetailState,
        ugcViewModel.draftModelState,
    ) { styleInput, ugcDraftDetailBean, ugcDraftModel ->
        if (styleInput != null) {
            return@combine styleInput
        }
        if (ugcDraftDetailBean == null) {
            return@combine null
        }
        val styleUuid = ugcDraftModel?.draft?.styleUuid
        ugcDraftDetailBean.availableStyleInfos.find { it.style == styleUuid }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Same fallback as displayStyle: the local pick first, then the available model whose model
     * equals the draft's modelUuid, once the detail has loaded.
     */
    val displayGenerationModel = combine(
        generationModelInput,
        ugcViewModel.draftDetailState,
        ugcViewModel.draftModelState,
    ) { generationModelInput, ugcDraftDetailBean, ugcDraftModel ->
        if (generationModelInput != null) {
            return@combine generationModelInput
        }
        if (ugcDraftDetailBean == null) {
            return@combine null
        }
        val modelUuid = ugcDraftModel?.draft?.modelUuid
        ugcDraftDetailBean.availableGenerationModelInfos.find { it.model == modelUuid }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * filterNotNull keeps the initial empty list until the first detail arrives, and a later null
     * detail does not clear the list again.
     */
    val generationModels = ugcViewModel.draftDetailState.filterNotNull().map {
        it.availableGenerationModelInfos
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Cost is the shown duration times the model's per-second price, reduced by membership: for
     * example 10 s at 3 per second gives 30, a member with a level discount of 0.2 pays 30 × 0.8 =
     * 24, and toInt truncates any fraction.
     */
    val displayXygPrice = combine(
        displayDuration,
        displayGenerationModel,
        AuthStore.instance.profileInfoDistinctFlow
    ) { displayDuration, displayModel, profile ->
        val xygPrice = displayModel?.xygPricePerSecond
        val memberLabel = displayModel?.memberLabel
        // No price is shown until both the duration and the model's per-second price are known.
        if (displayDuration == null || xygPrice == null) {
            return@combine null
        }
        val consume = (displayDuration * xygPrice)
        when {
            profile?.member != null && memberLabel != null -> {
                val remain = profile.getMemberDiscountRemain(memberLabel)
                // The multiplier is one minus the level discount, floored at 0.1, so for example a
                // level discount of 0.95 still charges 0.1 of the cost.
                var discount = (1f - profile.member.level.discount).coerceAtLeast(0.1f)
                if (remain > 0) {
                    // While discounted uses remain for this label, the lower of extraDiscount and
                    // the level multiplier applies; with extraDiscount 0.5 and a multiplier of
                    // 0.8, the 30 above becomes 15.
                    discount = profile.member.level.extraDiscount.coerceAtMost(discount)
                }
                (consume * discount).toInt()
            }
            memberLabel != null -> {
                // Without a membership, a model that carries a label is still priced with the
                // label's own discount from Profile.
                val discount = Profile.getMemberLabelDiscount(memberLabel)
                (consume * discount).toInt()
            }
            else -> {
                consume
            }
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Gives the discount multiplier times ten, truncated (0.8 becomes 8, 0.75 becomes 7), and 0
     * when the shown model has no memberLabel.
     */
    val displayXygPriceDiscount = combine(
        displayGenerationModel,
        AuthStore.instance.profileInfoDistinctFlow
    ) { displayModel, profile ->
        val memberLabel = displayModel?.memberLabel ?: return@combine 0
        // Only a member with remaining uses gets the extraDiscount and level rule; every other
        // case uses the label's discount.
        if (profile?.member != null) {
            val remain = profile.getMemberDiscountRemain(memberLabel)
            if (remain > 0) {
                (profile.member.level.extraDiscount.coerceAtMost((1f - profile.member.level.discount).coerceAtLeast(0.1f)) * 10).toInt()
            } else {
                (Profile.getMemberLabelDiscount(memberLabel) * 10).toInt()
            }
        } else {
            (Profile.getMemberLabelDiscount(memberLabel) * 10).toInt()
        }
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * True while at least one local input holds a value that differs from the saved draft.
     */
    val hasUnsavedData = combine(
        styleInput,
        durationInput,
        promptInput,
        generationModelInput,
    ) { styleInput, durationInput, promptInput, generationModelInput ->
        styleInput != null || durationInput != null || promptInput != null || generationModelInput != null
    }.distinctUntilChanged().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Shared by every auto-save: each new save cancels one that is still active, so only the
     * latest request keeps running.
     */
    var updateJob: Job? = null

    /** One-shot: the next generation-model list shows the "more models" toast (the editor clears it). */
    var showXygModelPopup = false

    /**
     * Null until the first balance arrives; after that it holds the previous value for comparison.
     */
    private var lastBalance: ProfileBalanceBean? = null

    /**
     * A balance change (a top-up or a paid generation) reloads the signed-in profile, whose
     * membership holds the discounted uses the price shows; the first value only records it.
     */
    fun balanceHasChanged(balance: ProfileBalanceBean) {
        val last = lastBalance
        lastBalance = balance
        // The first call only records the balance; a reload runs only when a later balance is not
        // equal to the previous one.
        if (last != null && last != balance) {
            WorkerManager.execute(UpdateLoginProfileWorker())
        }
    }

    /** Drops every local edit (prompt, duration, style, model) so the saved draft shows again. */
    fun clearPromptEditorUnsavedData() {
        promptInput.value = null
        durationInput.value = null
        styleInput.value = null
        generationModelInput.value = null
    }

    /** Leaving without saving: a pending save is cancelled and the local edits are dropped. */
    fun onExitAndDoNotSaveDraft() {
        updateJob?.cancel()
        clearPromptEditorUnsavedData()
    }

    /** The running generate request; a click while it is active submits nothing. */
    var collectJob: Job? = null

    /**
     * A null prompt counts as empty and is compared with the draft's prompt, with a null draft
     * prompt also counting as empty. With a saved "cat", typing "cat" clears the edit and "cats"
     * stores it. A null prompt always leaves the input null.
     */
    fun updatePrompt(prompt: String?) {
        val value = prompt ?: ""
        val oldValue = ugcViewModel.getDraftModel()?.draft?.prompt ?: ""
        val newValue = if (value == oldValue) {
            null
        } else {
            prompt
        }
        if (promptInput.value != newValue) {
            promptInput.value = newValue
        }
    }

    /**
     * A duration equal to the saved one clears the edit and sends nothing; a different one is
     * stored and saved at once against the draft read at call time.
     */
    fun updateDuration(duration: Int?) {
        val oldValue = ugcViewModel.getDraftModel()?.draft?.durationSeconds
        val newValue = if (duration == oldValue) {
            null
        } else {
            duration
        }
        if (durationInput.value != newValue) {
            durationInput.value = newValue
        }
        if (newValue != null) {
            val draft = ugcViewModel.getDraftModel()?.draft
            if (draft != null) {
                // Cancels a save still in flight so that it cannot finish after this newer value.
                if (updateJob?.isActive == true) {
                    updateJob?.cancel()
                }
                updateJob = viewModelScope.launch {
                    val jsonObject = buildJsonObject {
                        put("duration_seconds", newValue)
                    }
                    ugcViewModel.updateDraftGeneration(draft, jsonObject)
                }
            }
        }
    }

    /**
     * The draft's styleUuid is wrapped as a JsonPrimitive so it can be compared with the style's
     * toJson form; a null style always leaves the input null.
     */
    fun updateStyle(style: VideoHighlightDraftStyleBean?) {
        val oldValue = ugcViewModel.getDraftModel()?.draft?.let { JsonPrimitive(it.styleUuid) }
        // A style whose toJson equals the saved uuid counts as no change.
        val newValue = if (style?.toJson() == oldValue) {
            null
        } else {
            style
        }
        if (styleInput.value != newValue) {
            styleInput.value = newValue
        }
        if (newValue != null) {
            val draft = ugcViewModel.getDraftModel()?.draft
            if (draft != null) {
                if (updateJob?.isActive == true) {
                    updateJob?.cancel()
                }
                updateJob = viewModelScope.launch {
                    val jsonObject = buildJsonObject {
                        put("style", newValue.toJson())
                    }
                    ugcViewModel.updateDraftGeneration(draft, jsonObject)
                }
            }
        }
    }

    fun updateGenerationModel(generationModel: VideoHighlightDraftGenerationModelBean?) {
        val oldValue = ugcViewModel.getDraftModel()?.draft?.modelUuid
        // Models are compared by their model field against the draft's modelUuid.
        val newValue = if (generationModel?.model == oldValue) {
            null
        } else {
            generationModel
        }
        if (generationModelInput.value != newValue) {
            generationModelInput.value = newValue
        }
        if (newValue != null) {
            val draft = ugcViewModel.getDraftModel()?.draft
            if (draft != null) {
                if (updateJob?.isActive == true) {
                    updateJob?.cancel()
                }
                updateJob = viewModelScope.launch {
                    val jsonObject = buildJsonObject {
                        put("model", newValue.model)
                    }
                    ugcViewModel.updateDraftGeneration(draft, jsonObject)
                }
            }
        }
    }

    /**
     * Builds a patch of only the pending inputs that still differ from the draft, using the same
     * keys as the auto-saves. The result is empty when nothing is pending. The prompt goes in
     * untrimmed here.
     */
    fun buildUpdateJson(): JsonObject {
        val draft = ugcViewModel.getDraftModel()?.draft

        val finalStyle = styleInput.value
        val finalDuration = durationInput.value
        val finalPrompt = promptInput.value
        val finalGenerationModel = generationModelInput.value

        return buildJsonObject {
            if (finalStyle != null) {
                // With no draft loaded, the left side is null, so a style whose toJson is not null
                // is always included.
                if (draft?.let { JsonPrimitive(it.styleUuid) } != finalStyle.toJson()) {
                    put("style", finalStyle.toJson())
                }
            }
            if (finalDuration != null) {
                // With no draft loaded, any pending duration is included.
                if (draft == null || draft.durationSeconds != finalDuration) {
                    put("duration_seconds", finalDuration)
                }
            }
            if (finalPrompt != null) {
                if (draft?.prompt != finalPrompt) {
                    put("prompt", finalPrompt)
                }
            }
            if (finalGenerationModel != null) {
                if (draft?.modelUuid != finalGenerationModel.model) {
                    put("model", finalGenerationModel.model)
                }
            }
        }
    }

    init {
        // Save the prompt once typing has paused
        viewModelScope.launch {
            // Emits only after the prompt has stayed unchanged for 3 seconds; a null value means
            // the prompt matches the draft or was cleared, so nothing is saved.
            promptInput.debounce(3000).collect { p ->
                p ?: return@collect
                // The draft is read when the debounced value arrives, and nothing is saved while
                // no draft is loaded.
                val draft = ugcViewModel.getDraftModel()?.draft ?: return@collect
                if (updateJob?.isActive == true) {
                    updateJob?.cancel()
                }
                updateJob = viewModelScope.launch {
                    val jsonObject = buildJsonObject {
                        // The prompt is trimmed before it is saved, so only the stored copy loses
                        // leading and trailing spaces.
                        put("prompt", p.trim())
                    }
                    ugcViewModel.updateDraftGeneration(draft, jsonObject)
                }
            }
        }
    }

    /** Builds the view model on the container's shared VideoHighlightUgcViewModel. */
    class Factory(private val ugcViewModel: VideoHighlightUgcViewModel) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds this view model on the given container view
            // model.
            return VideoHighlightUgcPromptEditorViewModel(ugcViewModel) as T
        }
    }

    companion object
}
