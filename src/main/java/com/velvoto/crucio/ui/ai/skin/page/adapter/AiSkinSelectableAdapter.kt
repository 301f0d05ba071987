/*
 * Feeds paged skin items into a diff-backed list and tracks one selected item plus the uuid of the
 * skin currently in use. Pages arrive through insertData, which replaces or appends the list under
 * the shared mutex and then updates the load state. Tapping a row calls selectModel, which
 * refreshes only the old and new rows with payload 11 and reports the choice through
 * selectedCallback. Full binds redraw the whole row, while payload binds only toggle the selection
 * border.
 */
package com.velvoto.crucio.ui.ai.skin.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.paging.common.PageComposite
import li.etc.paging.pageloader3.PageLoaderState
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import me.relex.largeimage.LargeImageInfo
import model.SkinItem
import recycler.notifyAllChanged

class AiSkinSelectableAdapter : PageRecyclerDiffAdapter3<SkinItem, AiSkinSelectableItemViewHolder>() {

    /**
     * Invoked with the selected item after a new selection, after a reset load and after
     * setSkinUuid, but only while selectedModel is non-null.
     */
    var selectedCallback: ((SkinItem) -> Unit)? = null
    var imageClickListener: OnImageClickListener? = null

    /**
     * Only set by selectModel and restoreSelection, and rows compare against it by uuid rather
     * than by identity.
     */
    var selectedModel: SkinItem? = null
        private set
    /**
     * Uuid of the skin marked as in use, passed to every full bind.
     */
    private var skinUuid: String? = null

    override val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.createConcatConfig()

    interface OnImageClickListener {
        fun onImageClick(largeImageInfo: LargeImageInfo)
    }

    fun setSkinUuid(uuid: String) {
        // Stored before notifying so that any rebind triggered here reads the new uuid.
        skinUuid = uuid
        notifyAllChanged(this)
        selectedModel?.let { selectedCallback?.invoke(it) }
    }

    override fun insertData(composite: PageComposite<List<SkinItem>>, reset: Boolean) = launchJob {
        mutex.withLock {
            if (reset) {
                differ.submitList(composite.data)
            } else {
                differ.appendList(composite.data)
            }
        }

        updateLoadState(
            if (composite.hasMore) {
                PageLoaderState.HasMore
            } else {
                PageLoaderState.NoMore
            }
        )
        // Only a reset re-reports the selection, so appending later pages does not fire the
        // callback again.
        if (reset) {
            selectedModel?.let { selectedCallback?.invoke(it) }
        }
    }

    private fun selectModel(newSelectedModel: SkinItem): Job = launchJob {
        mutex.withLock {
            val oldModel = selectedModel
            if (oldModel?.uuid == newSelectedModel.uuid) {
                // Already selected: nothing to refresh, no callback
                return@launchJob
            }
            // This is null only when nothing was selected before, and the lookup matches by uuid.
            val oldSelectedIndex = oldModel?.let { itemList.indexOfFirst { m -> m.uuid == it.uuid } }
            val newSelectedIndex = itemList.indexOfFirst { m -> m.uuid == newSelectedModel.uuid }

            selectedModel = newSelectedModel
            // Example: with the old selection at row 2 and a tap on row 5, this gives {2, 5}, so
            // only those two rows rebind with the payload.
            val payloadIndices = setOfNotNull(oldSelectedIndex, newSelectedIndex)
            if (payloadIndices.isNotEmpty()) {
                differ.notifyItemsChanged(payloadIndices, 11)
            }
        }
        // Runs outside the lock, after the rows have been notified.
        selectedModel?.let { selectedCallback?.invoke(it) }
    }

    /**
     * Sets the state without notifying rows or invoking the callback, so rows that are already
     * bound keep their old look until they rebind.
     */
    fun restoreSelection(selectedModel: SkinItem) {
        this.selectedModel = selectedModel
        skinUuid = selectedModel.uuid
    }

    //CHECKSTYLE:OFF
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AiSkinSelectableItemViewHolder.create(parent)

    /**
     * Does nothing, because all binding goes through the payload overload below.
     */
    override fun onBindViewHolder(holder: AiSkinSelectableItemViewHolder, position: Int) = Unit

    override fun onBindViewHolder(holder: AiSkinSelectableItemViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val model = getItem(position)

        // Empty payloads mean a full bind that sets the image, the markers, the border and the
        // click listener.
        if (payloads.isEmpty()) {
            holder.bindModel(model, skinUuid, imageClickListener)
            holder.setSelected(model.uuid == selectedModel?.uuid)
            // The listener captures this position's model, so it is replaced on each full bind.
            holder.itemView.setOnClickListener { selectModel(model) }
        } else {
            val payload = payloads.firstOrNull()
            // 11: selection state payload
            if (payload == 11) {
                holder.setSelected(model.uuid == selectedModel?.uuid)
            }
        }
    }
    //CHECKSTYLE:ON

    override fun getItemViewType(position: Int): Int {
        // Every row uses this single view type.
        return R.layout.item_ai_skin_selectable_sketch
    }
}
