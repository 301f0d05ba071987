/*
 * RecyclerView adapter for a store grid of avatar decorations: it creates fixed-width three-column
 * cells and binds each UserFlagState with its selected and enabled state. Selection is held
 * locally and matched by tagName. onSelectedChange, onDecorationDressUpChange and
 * onDecorationObtainedChange each launch a Job that scans currentList inside
 * withContext(dispatcher). The first two then send payload 11 or 12 so only the affected rows
 * rebind; the third resubmits the list. Cell width is computed in onAttachedToRecyclerView, before
 * onCreateViewHolder reads it.
 */
package com.velvoto.crucio.ui.decoration.store.avatar.page.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.DecorationComposite as UserFlagState
import density.DensityUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import screen.ScreenUtils

class DecorationStoreAvatarPageAdapter : PageRecyclerDiffAdapter3<DecorationStoreAvatarViewHolder, UserFlagState>() {
    private var selectedModel: UserFlagState? = null
    private var onItemClickListener: ((UserFlagState) -> Unit)? = null
    /**
     * Stays 0 until the adapter is attached, so every holder created afterwards gets the computed
     * width.
     */
    private var itemWidth: Int = 0
    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConcatConfig()

    /**
     * Left empty because all binding is done in the payload overload below.
     */
    override fun onBindViewHolder(holder: DecorationStoreAvatarViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: DecorationStoreAvatarViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        val model = getItem(position)
        // A row counts as selected when its tagName equals the selected model's; with no
        // selection, no row is selected.
        val selected = selectedModel?.tagName == model.tagName

        if (payloads.isEmpty()) {
            holder.bind(model, selected)
            // The click listener is set only on a full bind; payload binds keep the listener
            // already on the view.
            holder.itemView.setOnClickListener { notifyItemClick(model, it) }
        } else {
            // 11 refreshes the selection, 12 refreshes the dressed-up state
            when (payloads.firstOrNull()) {
                11 -> holder.updateSelection(selected)
                12 -> holder.setDecorationVisible(model.enabled)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationStoreAvatarViewHolder {
        return DecorationStoreAvatarViewHolder.factory.create(parent, itemWidth)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_store_avatar
    }

    /**
     * Returns without change for null or for the already-selected tagName. Otherwise it collects
     * the old and new rows: old at index 2 and new at 5 gives {2, 5}, both rebound with payload
     * 11. If no row has the new tagName, changedModel stays null, so the selection is cleared.
     */
    fun onSelectedChange(decorationModel: UserFlagState?): Job {
        return launchJob {
            val targetModel = decorationModel ?: return@launchJob

            if (targetModel.tagName == getSelectedModel()?.tagName) {
                return@launchJob
            }
            val payloadIndices = mutableSetOf<Int>()
            var changedModel: UserFlagState? = null

            withContext(dispatcher) {
                currentList.forEachIndexed { index, model ->
                    if (getSelectedModel()?.tagName == model.tagName) {
                        payloadIndices.add(index)
                    }
                    if (decorationModel.tagName == model.tagName) {
                        changedModel = model
                        payloadIndices.add(index)
                    }
                }
            }
            setSelectedModel(changedModel)
            if (payloadIndices.isNotEmpty()) {
                notifyItemsWithPayload(payloadIndices, 11)
            }
        }
    }

    /**
     * Models are mutated in place. Every enabled row is switched off, then the row whose
     * decoration uuid matches takes isDecoration. A row hit by both checks is added once, because
     * the set drops duplicates.
     */
    fun onDecorationDressUpChange(decorationItemUuid: String, isDecoration: Boolean): Job {
        return launchJob {
            val payloadIndices = mutableSetOf<Int>()

            withContext(dispatcher) {
                currentList.forEachIndexed { index, model ->
                    if (model.enabled) {
                        model.enabled = false
                        payloadIndices.add(index)
                    }
                    if (decorationItemUuid == model.decorationItem.uuid) {
                        model.enabled = isDecoration
                        payloadIndices.add(index)
                    }
                }
            }

            if (payloadIndices.isNotEmpty()) {
                notifyItemsWithPayload(payloadIndices, 12)
            }
        }
    }

    fun onDecorationObtainedChange(decorationItemUuid: String): Job {
        return launchJob {
            // onEach returns the same list after flagging matching rows with hasMatchedTag, and
            // that list is resubmitted.
            val avatars = withContext(dispatcher) {
                currentList.onEach { model ->
                    if (model.decorationItem.uuid == decorationItemUuid) {
                        model.hasMatchedTag = true
                    }
                }
            }
            submitList(avatars)
        }
    }

    fun setOnItemClickListener(listener: ((UserFlagState) -> Unit)?) {
        onItemClickListener = listener
    }

    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    fun getSelectedModel(): UserFlagState? {
        return selectedModel
    }

    fun setSelectedModel(selectedModel: UserFlagState?) {
        this.selectedModel = selectedModel
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // three columns between two 20dp edges and two 12dp gaps
        val screenWidth = ScreenUtils.getScreenSize(recyclerView.context).width
        val totalSpacing = 2 * DensityUtils.dpToPx(20) + 2 * DensityUtils.dpToPx(12)
        // Example: on a 1080 px screen, with dpToPx(20) = 60 and dpToPx(12) = 36, totalSpacing is
        // 192 and itemWidth is (1080 − 192) / 3 = 296.
        itemWidth = (screenWidth - totalSpacing) / 3
    }

    /**
     * Forwards the clicked model to the listener; nothing happens when none is set.
     */
    private fun notifyItemClick(item: UserFlagState, view: View) {
        onItemClickListener?.invoke(item)
    }
}
