/*
 * Shows sketch drafts in a RecyclerView as three row kinds: drafts that have an image, drafts with
 * no image yet (shown as loading with an estimated wait), and a single empty row. setupDrafts,
 * setupEmpty and selectedModel each run inside launch and hold mutex while they change
 * selectedDraft and the differ's list, so the list and the selection change together. A selection
 * change redraws only the affected rows through a payload bind that toggles their selected look.
 * onSelectedChanged is called after the mutex is released.
 */
package com.velvoto.crucio.feature.ai.skin.editor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchDraftImageBinding
import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchEmptyBinding
import com.velvoto.crucio.databinding.ItemAiSkinEditorSketchLoadingBinding
import com.velvoto.crucio.ui.ai.skin.editor.AiSkinEditorRepository
import com.velvoto.crucio.feature.ai.skin.editor.component.AiSkinEditorSketchComponent
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiCharacterDraftSketch
import unnamed.DraftState
import unnamed.InsetsPaddingHandler
import unnamed.ClickAction as TaggedClickListener
import unnamed.TaggedClickListener2
import unnamed.TimeFormatter

class AiSkinEditorSketchAdapter : SimpleDiffAdapter<DraftState, RecyclerView.ViewHolder>() {
    /**
     * Invoked with the selected draft and its list position; after setupDrafts the position
     * argument is null.
     */
    var onSelectedChanged: InsetsPaddingHandler? = null
    /**
     * Passed as the first argument to the click listener on an image row's preview view.
     */
    var itemClickListener: AiSkinEditorSketchComponent.Marker? = null

    /**
     * Each sketch becomes a Draft carrying only uuid and imageUuid. Example: the selection is "b"
     * and new data is [a, c], so "b" is gone and "a" becomes selected. The returned Job lets a
     * caller wait for the update.
     */
    fun setupDrafts(data: List<AiCharacterDraftSketch>): kotlinx.coroutines.Job = launch {
        mutex.lock()
        try {
            val drafts = data.map { draft -> DraftState.Draft(draft.uuid, draft.imageUuid) }
            // A prior selection is kept only if its uuid still exists in the new data; otherwise
            // the first draft becomes selected.
            val current = selectedDraft
            val nextSelected = if (current != null) {
                drafts.firstOrNull { it.uuid == current.uuid } ?: drafts.firstOrNull()
            } else {
                drafts.firstOrNull()
            }
            // With empty data nextSelected is null, and the previous selection is left unchanged.
            if (nextSelected != null) {
                selectedDraft = nextSelected
            }
            differ.submitList(drafts)
        } finally {
            mutex.unlock()
        }
        // Runs after unlock, so the callback is made without holding the mutex.
        selectedDraft?.let { onSelectedChanged?.invoke(it, null) }
    }

    /**
     * Clears the selection and shows one Empty row; onSelectedChanged is not called here.
     */
    fun setupEmpty() {
        launch {
            mutex.lock()
            try {
                selectedDraft = null
                differ.submitList(listOf(DraftState.Empty))
            } finally {
                mutex.unlock()
            }
        }
    }

    /**
     * Every check in this adapter compares drafts by uuid only.
     */
    var selectedDraft: DraftState.Draft? = null

    /**
     * Picking the uuid that is already selected returns early with no redraw and no callback.
     * Otherwise the old and new positions go into a set and get the selected-state payload.
     * Example: old at 0, new at 2 rebinds rows 0 and 2.
     */
    fun selectedModel(newSelectedModel: DraftState.Draft) {
        launch {
            var index: Int? = null
            mutex.lock()
            try {
                if (selectedDraft?.uuid == newSelectedModel.uuid) {
                    return@launch
                }
                val last = selectedDraft
                val currentList = differ.currentList
                val updateList = mutableSetOf<Int>()
                if (last != null) {
                    updateList.add(currentList.indexOfFirst { it is DraftState.Draft && it.uuid == last.uuid })
                }
                index = currentList.indexOfFirst { it is DraftState.Draft && it.uuid == newSelectedModel.uuid }
                updateList.add(index)
                selectedDraft = newSelectedModel
                if (updateList.isNotEmpty()) {
                    differ.changePayload(updateList, PAYLOAD_SELECTED_STATE)
                }
            } finally {
                mutex.unlock()
            }
            // index is the new draft's position in the list the differ held while the mutex was
            // locked.
            selectedDraft?.let { onSelectedChanged?.invoke(it, index) }
        }
    }

    /**
     * The layout resource id doubles as the view type, and onCreateViewHolder switches on the same
     * ids. A draft whose imageUuid is null or empty shows as loading; once setupDrafts submits it
     * with an imageUuid, its row type changes to the image layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val state = differ.getItem(position)) {
            is DraftState.Draft -> {
                if (!state.imageUuid.isNullOrEmpty()) {
                    R.layout.item_ai_skin_editor_sketch_draft_image
                } else {
                    R.layout.item_ai_skin_editor_sketch_loading
                }
            }
            is DraftState.Empty -> R.layout.item_ai_skin_editor_sketch_empty
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * All binding is done in the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // empty
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val model = differ.getItem(position)
        when (holder.itemViewType) {
            R.layout.item_ai_skin_editor_sketch_draft_image -> {
                val draft = model as DraftState.Draft
                val uuid = model.uuid
                val sketchHolder = holder as AiSkinEditorSketchDraftImageViewHolder

                // An empty payload list means a full bind. Both URLs come from the same imageUuid:
                // one at sketchWidth for the preview click and one at imageSize for the thumbnail.
                if (payloads.isEmpty()) {
                    val marker = itemClickListener
                    val originUrl = ApiUrl.Image.buildUrlOn(draft.imageUuid, sketchHolder.sketchWidth)
                    val imageUrl = ApiUrl.Image.buildUrlOn(draft.imageUuid, sketchHolder.imageSize)
                    sketchHolder.binding.imageView.setImageURI(imageUrl)
                    sketchHolder.binding.previewView.setOnClickListener(TaggedClickListener(marker, originUrl, imageUrl, sketchHolder, 2.toByte()))
                    sketchHolder.applySelected(uuid == selectedDraft?.uuid)
                    // The byte passed to the listener marks which row kind was tapped: 0 here, 1
                    // for loading rows, and 2 for the preview.
                    holder.itemView.setOnClickListener(AiSkinEditorSketchClickListener(this, model, 0.toByte()))
                    return
                }

                // Only the first payload is checked. PAYLOAD_SELECTED_STATE refreshes just the
                // selected look, and any other payload leaves the row as it is.
                val payload = payloads.firstOrNull()
                if (payload == PAYLOAD_SELECTED_STATE) {
                    sketchHolder.applySelected(uuid == selectedDraft?.uuid)
                    return
                }
            }

            R.layout.item_ai_skin_editor_sketch_loading -> {
                val draft = model as DraftState.Draft
                val uuid = draft.uuid
                val sketchHolder = holder as AiSkinEditorSketchLoadingViewHolder

                if (payloads.isEmpty()) {
                    // If there is no estimation, or formatting gives empty text, the time view is
                    // hidden.
                    val waitingTime = AiSkinEditorRepository.estimation
                    val scheduleTime = if (waitingTime == null) {
                        null
                    } else {
                        val user = AuthStore.instance.currentUser
                        // VIP users get their own estimated waiting time
                        val duration = if (user != null && user.isSvip) waitingTime.draftSketchForSvipElapsedMs else waitingTime.draftSketchElapsedMs
                        TimeFormatter.formatDurationChinese(duration)
                    }
                    if (!scheduleTime.isNullOrEmpty()) {
                        sketchHolder.binding.timeView.visibility = View.VISIBLE
                        // A fixed label line followed by the formatted duration on a second line.
                        sketchHolder.binding.timeView.text = "预计等待\n" + scheduleTime
                    } else {
                        sketchHolder.binding.timeView.visibility = View.GONE
                    }
                    sketchHolder.applySelected(uuid == selectedDraft?.uuid)
                    holder.itemView.setOnClickListener(AiSkinEditorSketchClickListener(this, model, 1.toByte()))
                    return
                }

                val payload = payloads.firstOrNull()
                if (payload == PAYLOAD_SELECTED_STATE) {
                    sketchHolder.applySelected(uuid == selectedDraft?.uuid)
                    return
                }
            }

            R.layout.item_ai_skin_editor_sketch_empty -> {
                // The empty row binds no data, only a click listener.
                holder.itemView.setOnClickListener(TaggedClickListener2(this, 17.toByte()))
            }
        }
    }

    /**
     * An unknown view type gets UnsupportedViewHolder instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_skin_editor_sketch_draft_image -> {
                AiSkinEditorSketchDraftImageViewHolder(ItemAiSkinEditorSketchDraftImageBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_ai_skin_editor_sketch_loading -> {
                AiSkinEditorSketchLoadingViewHolder(ItemAiSkinEditorSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            R.layout.item_ai_skin_editor_sketch_empty -> {
                AiSkinEditorSketchEmptyViewHolder(ItemAiSkinEditorSketchEmptyBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    companion object {
        /**
         * Compared with == against the payload objects in onBindViewHolder, so it only needs to
         * differ from any other payload sent to this adapter.
         */
        private const val PAYLOAD_SELECTED_STATE = 11
    }
}
