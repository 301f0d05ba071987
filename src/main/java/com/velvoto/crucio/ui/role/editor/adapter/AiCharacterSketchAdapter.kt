/*
 * Shows a list of character sketch drafts, or a single empty placeholder row, and tracks which
 * draft is selected. setupDrafts and setupEmpty replace the list through differ while holding the
 * shared mutex. Tapping a draft row runs the private selectedModel, which updates the field and
 * rebinds only the affected rows with payload 11. Both setupDrafts and a tap report the selection
 * through onSelectedCallback after the lock is released. Layout ids double as view types, and all
 * binding happens in the payload overload of onBindViewHolder.
 */
package com.velvoto.crucio.ui.role.editor.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import k8.CharacterItem
import kotlinx.coroutines.sync.withLock
import l8.AiCharacterSketchModel
import li.etc.paging.common.SimpleDiffAdapter
import me.relex.largeimage.LargeImageInfo

class AiCharacterSketchAdapter : SimpleDiffAdapter() {
    /**
     * Selection is compared by uuid everywhere, so a new Draft instance with the same uuid counts
     * as the same selection.
     */
    private var selectedModel: AiCharacterSketchModel.Draft? = null
    private var actionListener: SketchActionListener? = null
    /**
     * The position argument is null when called from setupDrafts and is the tapped row's index
     * when called after a tap.
     */
    private var onSelectedCallback: ((AiCharacterSketchModel.Draft, selectedPosition: Int?) -> Unit)? = null

    fun getSelectedModel(): AiCharacterSketchModel.Draft? {
        return selectedModel
    }

    fun getOnSelectedCallback(): ((AiCharacterSketchModel.Draft, selectedPosition: Int?) -> Unit)? {
        return onSelectedCallback
    }

    fun setActionListener(actionListener: SketchActionListener?) {
        this.actionListener = actionListener
    }

    fun setOnSelectedCallback(onSelectedCallback: ((AiCharacterSketchModel.Draft, selectedPosition: Int?) -> Unit)?) {
        this.onSelectedCallback = onSelectedCallback
    }

    /**
     * Keeps the previous selection when a draft with its uuid is still in the new data, and with
     * no previous selection picks the first draft. If the old uuid is gone or the data is empty,
     * the field is left as it was.
     */
    fun setupDrafts(data: List<CharacterItem>) = launch {
        mutex.withLock {
            val drafts = data.map { AiCharacterSketchModel.Draft(it.uuid, it.id) }
            val selectedModel = getSelectedModel()
            val restSelectedModel = if (selectedModel != null) {
                drafts.find { it.uuid == selectedModel.uuid }
            } else {
                drafts.firstOrNull()
            }
            if (restSelectedModel != null) {
                this@AiCharacterSketchAdapter.selectedModel = restSelectedModel
            }
            differ.submit(drafts)
        }
        // The field is read and the callback invoked after withLock returns, so the callback runs
        // without holding the mutex.
        val currentSelectedModel = getSelectedModel()
        if (currentSelectedModel != null) {
            val selected = this@AiCharacterSketchAdapter.getOnSelectedCallback()
            selected?.invoke(currentSelectedModel, null)
        }
    }

    fun setupEmpty() = launch {
        mutex.withLock {
            // With the selection cleared, the next setupDrafts falls back to the first draft.
            selectedModel = null
            differ.submit(listOf(AiCharacterSketchModel.Empty))
        }
    }

    private fun selectedModel(newSelectedModel: AiCharacterSketchModel.Draft) = launch {
        val newPosition = mutex.withLock {
            // Tapping the already selected draft returns from the whole coroutine, so neither a
            // rebind nor the callback happens.
            if (selectedModel?.uuid == newSelectedModel.uuid) {
                return@launch
            }

            val list = mCurrentList
            var oldSelectedPosition: Int? = null
            selectedModel?.let { old ->
                oldSelectedPosition = list.indexOfFirst { item -> item is AiCharacterSketchModel.Draft && item.uuid == old.uuid }
            }
            val selectedPosition = list.indexOfFirst { item -> item is AiCharacterSketchModel.Draft && item.uuid == newSelectedModel.uuid }
            // The set merges the two indexes when they are equal. For example, old at 2 and new at
            // 5 gives {2, 5}, so only those two rows rebind with payload 11.
            val updatePositions = setOfNotNull(oldSelectedPosition, selectedPosition)
            // Set before notifying so that the rows being rebound compare against the new uuid.
            selectedModel = newSelectedModel
            if (updatePositions.isNotEmpty()) {
                // 11 is the payload that only refreshes the selection state
                differ.notifyItemRangeChanged(updatePositions, 11)
            }
            selectedPosition
        }
        // Runs after the lock is released and passes the index computed inside it.
        val currentSelectedModel = getSelectedModel()
        if (currentSelectedModel != null) {
            val onSelect = this@AiCharacterSketchAdapter.getOnSelectedCallback()
            onSelect?.invoke(currentSelectedModel, newPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_ai_character_sketch_image -> AiCharacterSketchDraftImageViewHolder.create(parent)
            R.layout.item_ai_character_sketch_loading -> AiCharacterSketchLoadingViewHolder.create(parent)
            R.layout.item_ai_character_sketch_empty -> AiCharacterSketchEmptyViewHolder.create(parent)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * Left empty on purpose: all binding, including full binds, lives in the payload overload
     * below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val model = getItem<AiCharacterSketchModel>(position)

        when (holder.itemViewType) {
            R.layout.item_ai_character_sketch_loading -> {
                model as AiCharacterSketchModel.Draft
                holder as AiCharacterSketchLoadingViewHolder
                // An empty payload list means a full bind of the time view, the selection and the
                // click listener. Payload 11 from selectedModel only redraws the selection.
                if (payloads.isEmpty()) {
                    holder.updateTimeView()
                    holder.updateSelection(model.uuid == selectedModel?.uuid)

                    holder.itemView.setOnClickListener {
                        selectedModel(model)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    holder.updateSelection(model.uuid == selectedModel?.uuid)
                }
            }

            R.layout.item_ai_character_sketch_image -> {
                model as AiCharacterSketchModel.Draft
                holder as AiCharacterSketchDraftImageViewHolder
                // A full bind hands actionListener to the holder, while payload 11 only redraws
                // the selection.
                if (payloads.isEmpty()) {
                    holder.bind(model, actionListener)
                    holder.updateSelection(model.uuid == selectedModel?.uuid)

                    holder.itemView.setOnClickListener {
                        selectedModel(model)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    holder.updateSelection(model.uuid == selectedModel?.uuid)
                }
            }

            R.layout.item_ai_character_sketch_empty -> {
                // The placeholder row has no model data to bind, so tapping it only forwards to
                // onAdd.
                holder.itemView.setOnClickListener {
                    actionListener?.onAdd()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (val model = getItem<AiCharacterSketchModel>(position)) {
            is AiCharacterSketchModel.Draft -> {
                // A draft with a null or empty imageUrl uses the loading layout and switches to
                // the image layout once imageUrl is non-empty.
                if (model.imageUrl.isNullOrEmpty()) {
                    R.layout.item_ai_character_sketch_loading
                } else {
                    R.layout.item_ai_character_sketch_image
                }
            }

            is AiCharacterSketchModel.Empty -> R.layout.item_ai_character_sketch_empty
        }
    }

    /**
     * onAdd is fired by the empty row, and the listener is handed to image holders on each full
     * bind.
     */
    interface SketchActionListener {
        fun onAdd()

        fun onPreview(info: LargeImageInfo)
    }
}
