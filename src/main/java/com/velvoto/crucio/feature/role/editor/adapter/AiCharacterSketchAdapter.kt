/*
 * Turns AI character sketch drafts into rows of three kinds: a finished image, a still-generating
 * placeholder, or a single empty row. setupDrafts and setupEmpty replace the list through the
 * differ, and selectedModel moves the highlight; all three hold the same mutex, so list and
 * selection change one at a time. Binding compares each draft's uuid with selectedDraft. A
 * selection change rebinds only the old and new rows, with the CHANGE_SELECT_STATE payload.
 */
package com.velvoto.crucio.feature.role.editor.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemAiCharacterSketchEmptyBinding
import com.velvoto.crucio.databinding.ItemAiCharacterSketchLoadingBinding
import com.velvoto.crucio.feature.ai_character_ugc.AiCharacterUgcRepository
import com.velvoto.crucio.ui.recyclerview.holder.UnsupportedViewHolder
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import unnamed.AiCharacterDraftSketch
import unnamed.ClickDispatcher
import unnamed.DraftState
import unnamed.ActionClickListener5

class AiCharacterSketchAdapter : SimpleDiffAdapter<DraftState, RecyclerView.ViewHolder>() {
    /**
     * Matched to rows by uuid only, so a fresh Draft with the same uuid still counts as selected.
     * It is null in the empty state.
     */
    var selectedDraft: DraftState.Draft? = null

    /**
     * A null or empty imageUuid gives the loading layout, so a draft's row switches view type once
     * a later setupDrafts brings its image uuid. Layout ids double as view types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = differ.getItem(position)) {
            is DraftState.Draft -> {
                if (!item.imageUuid.isNullOrEmpty()) R.layout.item_ai_character_sketch_draft_image
                else R.layout.item_ai_character_sketch_loading
            }
            is DraftState.Empty -> R.layout.item_ai_character_sketch_empty
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_character_sketch_draft_image -> AiCharacterSketchDraftImageViewHolder.create(parent)
            R.layout.item_ai_character_sketch_loading -> AiCharacterSketchLoadingViewHolder(ItemAiCharacterSketchLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            R.layout.item_ai_character_sketch_empty -> AiCharacterSketchEmptyViewHolder(ItemAiCharacterSketchEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Left empty because all binding happens in the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // no-op
    }

    /**
     * An empty payload list means a full bind of URLs, listener and selection. If the first
     * payload is CHANGE_SELECT_STATE, only the selection look is refreshed, and any other payload
     * changes nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val item = differ.getItem(position)

        when (holder.itemViewType) {
            R.layout.item_ai_character_sketch_draft_image -> {
                item as DraftState.Draft
                val draftUuid = item.uuid

                holder as AiCharacterSketchDraftImageViewHolder
                if (payloads.isEmpty()) {
                    val imageUuid = item.imageUuid
                    // One imageUuid yields two URLs: a 112dp thumbnail for the preview click and a
                    // larger one, capped at 480dp, shown in the row.
                    val thumbnailUrl = ApiUrl.Image.buildUrlOn(imageUuid, holder.thumbnailSize)
                    val imageUrl = ApiUrl.Image.buildUrl(holder.imageMaxSize, imageUuid, ApiUrl.Image.format)

                    holder.binding.apply {
                        imageView.setImageURI(imageUrl)
                        previewView.setOnClickListener(ClickDispatcher(thumbnailUrl, imageUrl, holder))
                    }

                    holder.setSelectedState(draftUuid == selectedDraft?.uuid)

                    holder.itemView.setOnClickListener(AiCharacterSketchClickListener(this, item, 0))
                } else if (payloads.firstOrNull() == CHANGE_SELECT_STATE) {
                    holder.setSelectedState(draftUuid == selectedDraft?.uuid)
                }
            }

            R.layout.item_ai_character_sketch_loading -> {
                item as DraftState.Draft
                val draftUuid = item.uuid

                holder as AiCharacterSketchLoadingViewHolder
                if (payloads.isEmpty()) {
                    holder.binding.apply {
                        val createdAt = AiCharacterUgcRepository.getCostText()
                        // With no cost text the label is hidden, so a recycled holder does not
                        // keep earlier text.
                        if (createdAt.isNullOrEmpty()) {
                            timeView.isGone = true
                        } else {
                            timeView.isVisible = true
                            timeView.text = "预计等待\n${createdAt}"
                        }
                    }

                    // Loading rows show selection by expanding rather than by resizing.
                    holder.setExpanded(draftUuid == selectedDraft?.uuid)

                    holder.itemView.setOnClickListener(AiCharacterSketchClickListener(this, item, 1))
                } else if (payloads.firstOrNull() == CHANGE_SELECT_STATE) {
                    holder.setExpanded(draftUuid == selectedDraft?.uuid)
                }
            }

            R.layout.item_ai_character_sketch_empty -> {
                holder.itemView.setOnClickListener(ActionClickListener5(this))
            }
        }
    }

    /** Runs [selectedModel] on the adapter's scope: a row click (AiCharacterSketchClickListener) selects its draft. */
    fun launchSelect(newSelectedModel: DraftState.Draft) = launch { selectedModel(newSelectedModel) }

    /**
     * The mutex stops a selection from interleaving with setupDrafts or setupEmpty replacing the
     * list.
     */
    suspend fun selectedModel(newSelectedModel: DraftState.Draft) {
        mutex.withLock {
            val currentSelectedModel = selectedDraft

            // Picking the uuid that is already selected changes no row.
            if (currentSelectedModel?.uuid != newSelectedModel.uuid) {
                val oldIndex = currentSelectedModel?.let { current ->
                    differ.currentList.indexOfFirst { it is DraftState.Draft && it.uuid == current.uuid }
                }
                // Example: old selection at index 2 and new at 5 gives {2, 5}, so only those two
                // rows rebind. With no earlier selection the set holds just the new index.
                val newIndex = differ.currentList.indexOfFirst { it is DraftState.Draft && it.uuid == newSelectedModel.uuid }

                val indexSet = mutableSetOf<Int>().apply {
                    oldIndex?.let { add(it) }
                    add(newIndex)
                }

                // This is set before the payload goes out, because the rebinding rows compare
                // against selectedDraft.
                selectedDraft = newSelectedModel
                if (indexSet.isNotEmpty()) {
                    differ.changePayload(indexSet, CHANGE_SELECT_STATE)
                }
            }
        }
    }

    suspend fun setupDrafts(data: List<AiCharacterDraftSketch>) {
        mutex.withLock {
            val list = data.map { DraftState.Draft(it.uuid, it.imageUuid) }

            // If a draft is already selected, the new list's draft with the same uuid replaces it
            // and carries the latest imageUuid. Otherwise the first draft becomes selected, and an
            // empty list selects nothing.
            val firstSelect = if (selectedDraft != null) {
                list.firstOrNull { it.uuid == selectedDraft!!.uuid }
            } else {
                list.firstOrNull()
            }

            if (firstSelect != null) {
                selectedDraft = firstSelect
            }

            differ.submitList(list)
        }
    }

    suspend fun setupEmpty() {
        mutex.withLock {
            // Cleared so that a later setupDrafts selects the first draft again.
            selectedDraft = null

            differ.submitList(listOf(DraftState.Empty))
        }
    }

    private companion object {
        const val CHANGE_SELECT_STATE = 11
    }
}
