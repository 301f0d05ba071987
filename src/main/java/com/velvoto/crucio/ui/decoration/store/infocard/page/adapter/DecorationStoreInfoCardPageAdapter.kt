/*
 * Shows decoration store cards as a paged grid list and keeps their selected and enabled looks in
 * step with outside changes. Each change method runs a job that scans currentList on dispatcher,
 * changes item flags or the tracked selection, then redraws only the touched rows with a payload,
 * or resubmits the list. The payload bind overload does all the binding, switching on
 * PAYLOAD_UPDATE_SELECT or PAYLOAD_UPDATE_ENABLE. Card width is worked out when the adapter is
 * attached and passed to each new view holder.
 */
package com.velvoto.crucio.ui.decoration.store.infocard.page.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import density.DensityUtils
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import unnamed.DecorationComposite as UserFlagState
import screen.ScreenUtils
import com.velvoto.crucio.feature.decoration.store.infocard.page.adapter.DecorationStoreInfoCardViewHolder

class DecorationStoreInfoCardPageAdapter : PageRecyclerDiffAdapter3<UserFlagState, DecorationStoreInfoCardViewHolder>() {
    private val config: ConcatAdapter.Config = PageLoaderAdapter.getDefaultConfig()
    /**
     * Selection is matched by tagName, not by object identity.
     */
    var selectedModel: UserFlagState? = null
    var itemClickListener: ((UserFlagState) -> Unit)? = null
    /**
     * Stays 0 until onAttachedToRecyclerView runs, so holders made before then get a zero width.
     */
    var itemWidth: Int = 0

    /**
     * Clears enabled on every enabled item, then sets it on items whose decoration uuid matches.
     * For example, if item 0 was enabled and item 2 matches, rows 0 and 2 are redrawn.
     */
    fun decorationChange(decorationItemUuid: String, isDecoration: Boolean) = launchJob {
        // A set, so an index that is both cleared and matched is notified once.
        val positions = LinkedHashSet<Int>()

        withContext(dispatcher) {
            currentList.forEachIndexed { index, item ->
                if (item.enabled) {
                    item.enabled = false
                    positions.add(index)
                }
                if (decorationItemUuid == item.decorationItem.uuid) {
                    item.enabled = isDecoration
                    positions.add(index)
                }
            }
        }

        if (positions.isNotEmpty()) {
            notifyPositionsChanged(positions, PAYLOAD_UPDATE_ENABLE)
        }
    }

    /**
     * Flags items in place whose tagName equals the given uuid, then resubmits the same list
     * object.
     */
    fun checkUnlockChange(decorationItemUuid: String) = launchJob {
        val modelList = withContext(dispatcher) {
            currentList.forEach {
                if (it.tagName == decorationItemUuid) {
                    it.hasMatchedTag = true
                }
            }
            currentList
        }
        submitListSuspend(modelList)
    }

    fun selectedChange(decorationModel: UserFlagState?) = launchJob {
        if (decorationModel == null) {
            return@launchJob
        }

        val uuid = decorationModel.tagName
        // Reselecting the current tag needs no redraw.
        if (uuid == selectedModel?.tagName) {
            return@launchJob
        }

        val positions = LinkedHashSet<Int>()
        var newSelectedModel: UserFlagState? = null
        withContext(dispatcher) {
            currentList.forEachIndexed { index, item ->
                val itemUuid = item.tagName

                // Both the old and the new selected rows are collected so the old one can lose its
                // highlight; if no item matches, selectedModel becomes null.
                if (selectedModel?.tagName == itemUuid) {
                    positions.add(index)
                }

                if (uuid == itemUuid) {
                    newSelectedModel = item
                    positions.add(index)
                }
            }
        }

        selectedModel = newSelectedModel

        if (positions.isNotEmpty()) {
            notifyPositionsChanged(positions, PAYLOAD_UPDATE_SELECT)
        }
    }

    override fun getConfig(): ConcatAdapter.Config {
        return config
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val screenInfo = ScreenUtils.getScreenSize(recyclerView.context)

        // Three cards per row: screen width minus outer padding and the two gaps between cards
        val itemPadding = 12
        val padding = 20
        // For example, on a 1080 px screen where dp(20) is 60 and dp(12) is 36: (1080 - 120 - 72)
        // / 3 = 296 px.
        itemWidth = (screenInfo.width - DensityUtils.dp(padding) * 2 - DensityUtils.dp(itemPadding) * 2) / 3
    }

    override fun onBindViewHolder(holder: DecorationStoreInfoCardViewHolder, position: Int, payloads: List<Any?>) {
        super.onBindViewHolder(holder, position, payloads)

        val item = getItem(position)
        val selected = selectedModel?.tagName == item.tagName

        // With no payload, the whole card is bound and the click listener is reset; otherwise only
        // the first payload is read.
        if (payloads.isEmpty()) {
            holder.bind(item, selected)
            holder.itemView.setOnClickListener {
                itemClickListener?.invoke(item)
            }
        } else {
            val payload = payloads.firstOrNull()
            if (payload == PAYLOAD_UPDATE_SELECT) {
                holder.updateSelected(selected)
            } else if (payload == PAYLOAD_UPDATE_ENABLE) {
                holder.updateEnabled(item.enabled)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_decoration_store_info_card_layout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DecorationStoreInfoCardViewHolder {
        return DecorationStoreInfoCardViewHolder.create(parent, itemWidth)
    }

    /**
     * Left empty because the payload overload above does all the binding.
     */
    override fun onBindViewHolder(holder: DecorationStoreInfoCardViewHolder, position: Int) {}

    companion object {
        const val PAYLOAD_UPDATE_SELECT = 11
        const val PAYLOAD_UPDATE_ENABLE = 12
    }
}
