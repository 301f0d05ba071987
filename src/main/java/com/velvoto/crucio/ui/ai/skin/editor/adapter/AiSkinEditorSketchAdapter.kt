/*
 * Shows either a list of sketch drafts or one empty placeholder in a RecyclerView, and tracks one
 * selected draft by uuid. selectModel, setupDrafts and setupEmpty each run their body through
 * launchInScope and change the selection and submitted list only while holding mutex, so these
 * updates cannot interleave. A selection change refreshes just the affected rows with payload 11,
 * and the rows then redraw only their selected state. selectedCallback is invoked after the lock
 * is released. All row binding happens in the payload overload of onBindViewHolder.
 */
package com.velvoto.crucio.ui.ai.skin.editor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import character.CharacterItem
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.SimpleDiffAdapter
import me.relex.largeimage.LargeImageInfo
import sketch.AiCharacterSketchModel
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchDraftImageViewHolder
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchEmptyViewHolder
import com.velvoto.crucio.feature.ai.skin.editor.adapter.AiSkinEditorSketchLoadingViewHolder

class AiSkinEditorSketchAdapter : SimpleDiffAdapter<AiCharacterSketchModel, RecyclerView.ViewHolder>() {
    /**
     * Gets empty-row clicks and is passed to draft image holders when they bind.
     */
    var listener: SketchListener? = null
    /**
     * Changed only inside the mutex lock. setupEmpty resets it to null.
     */
    var selectedModel: AiCharacterSketchModel.Draft? = null
        private set
    /**
     * Gets the selected draft and its list position. setupDrafts always passes null for the
     * position.
     */
    var selectedCallback: ((AiCharacterSketchModel.Draft, Int?) -> Unit)? = null

    fun selectModel(newSelectedModel: AiCharacterSketchModel.Draft) = launchInScope {
        var notifyCallback = false
        var position: Int? = null

        mutex.withLock {
            val oldSelectedModel = this@AiSkinEditorSketchAdapter.selectedModel
            // Selections are compared by uuid, so choosing the already selected draft does nothing
            // and fires no callback.
            if (oldSelectedModel?.uuid != newSelectedModel.uuid) {
                val oldPosition = if (oldSelectedModel != null) {
                    currentList.indexOfFirst {
                        it is AiCharacterSketchModel.Draft && it.uuid == oldSelectedModel.uuid
                    }
                } else {
                    null
                }
                val newPosition = currentList.indexOfFirst {
                    it is AiCharacterSketchModel.Draft && it.uuid == newSelectedModel.uuid
                }
                // Using a set means that if the old and new drafts share a row, it is refreshed
                // once. For example, old at 2 and new at 5 gives {2, 5}.
                val positions = buildSet {
                    if (oldPosition != null) add(oldPosition)
                    add(newPosition)
                }
                this@AiSkinEditorSketchAdapter.selectedModel = newSelectedModel
                if (positions.isNotEmpty()) {
                    // payload 11 only refreshes the selection state
                    this@AiSkinEditorSketchAdapter.differ.notifyPayloadChangedAt(positions, 11)
                }
                notifyCallback = true
                position = newPosition
            }
        }
        // Runs outside withLock, so the callback executes after the mutex is released and reads
        // the selection that was just stored.
        if (notifyCallback) {
            this@AiSkinEditorSketchAdapter.selectedModel?.let { selectedCallback?.invoke(it, position) }
        }
    }

    /**
     * Replaces the list with one draft per item, copying its uuid and image url.
     */
    fun setupDrafts(data: List<CharacterItem>) = launchInScope {
        mutex.withLock {
            val drafts = data.map { item ->
                AiCharacterSketchModel.Draft(uuid = item.uuid, url = item.imageUrl)
            }
            // Keep the current selection when its uuid is still in the new data, and take the
            // refreshed instance. Otherwise, the first draft is chosen. With empty
            // data, the selection is left as is.
            val selectedDraft = selectedModel.let { model ->
                if (model != null) drafts.firstOrNull { it.uuid == model.uuid } ?: drafts.firstOrNull() else drafts.firstOrNull()
            }
            if (selectedDraft != null) {
                selectedModel = selectedDraft
            }
            differ.submitList(drafts)
        }
        // Fires on every call that leaves a selection, even when it is unchanged. With empty data,
        // the previous selection is reported again.
        selectedModel?.let { selectedCallback?.invoke(it, null) }
    }

    fun setupEmpty() = launchInScope {
        mutex.withLock {
            // Clearing the selection here means no selection callback fires for the empty state.
            selectedModel = null
            differ.submitList(listOf(AiCharacterSketchModel.Empty))
        }
    }

    /**
     * The layout id doubles as the view type. A draft whose url is null or "" shows the loading
     * row; any other draft shows the image row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is AiCharacterSketchModel.Draft -> {
                if (item.url.isNullOrEmpty()) {
                    R.layout.item_ai_skin_editor_sketch_loading
                } else {
                    R.layout.item_ai_skin_editor_sketch_draft_image
                }
            }
            is AiCharacterSketchModel.Empty -> R.layout.item_ai_skin_editor_sketch_empty
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each layout id from getItemViewType maps to its own holder.
            R.layout.item_ai_skin_editor_sketch_empty -> AiSkinEditorSketchEmptyViewHolder.create(parent)
            R.layout.item_ai_skin_editor_sketch_loading -> AiSkinEditorSketchLoadingViewHolder.create(parent)
            R.layout.item_ai_skin_editor_sketch_draft_image -> AiSkinEditorSketchDraftImageViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Left empty because all binding goes through the payload overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Runs the base class's payload binding before the per-type handling.
        super.onBindViewHolder(holder, position, payloads)
        when (val item = getItem(position)) {
            is AiCharacterSketchModel.Empty -> {
                // The empty placeholder's only behaviour is forwarding clicks to the listener.
                holder.itemView.setOnClickListener {
                    listener?.onEmptyClick()
                }
            }
            is AiCharacterSketchModel.Draft -> {
                when (holder.itemViewType) {
                    R.layout.item_ai_skin_editor_sketch_loading -> {
                        holder as AiSkinEditorSketchLoadingViewHolder
                        // An empty payload list means a full bind: the holder is reset, its
                        // selection is set, and a click selects this draft.
                        if (payloads.isEmpty()) {
                            holder.reset()
                            holder.updateSelected(item.uuid == selectedModel?.uuid)
                            holder.itemView.setOnClickListener {
                                selectModel(item)
                            }
                        } else if (payloads.firstOrNull() == 11) {
                            holder.updateSelected(item.uuid == selectedModel?.uuid)
                        }
                    }
                    R.layout.item_ai_skin_editor_sketch_draft_image -> {
                        holder as AiSkinEditorSketchDraftImageViewHolder
                        if (payloads.isEmpty()) {
                            // Also a full bind, but the holder receives the item and the listener
                            // instead of being reset.
                            holder.bind(item, listener)
                            holder.updateSelected(item.uuid == selectedModel?.uuid)
                            holder.itemView.setOnClickListener {
                                selectModel(item)
                            }
                        } else if (payloads.firstOrNull() == 11) {
                            holder.updateSelected(item.uuid == selectedModel?.uuid)
                        }
                    }
                }
            }
        }
    }

    /**
     * The callbacks the hosting screen implements for image and empty-row clicks.
     */
    interface SketchListener {
        fun onImageClick(info: LargeImageInfo)
        fun onEmptyClick()
    }
}
