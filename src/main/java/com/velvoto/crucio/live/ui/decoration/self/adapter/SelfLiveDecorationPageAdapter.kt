/*
 * Shows the user's own decorations in a paged RecyclerView. Each item's type string picks one of
 * four holder layouts, and the layout resource ID doubles as the view type. All binding runs
 * through the payload overload of onBindViewHolder: an empty payload list does a full bind and
 * sets the click listener, while payload 11 only refreshes the selected marker. The selection is a
 * single uuid in selectedUuid. selectDecoration changes it and notifies only the old and new rows,
 * whereas updateSelectedUuid changes it silently.
 */
package com.velvoto.crucio.live.ui.decoration.self.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter
import cb.Decoration

/**
 * 展示「自己拥有」的装饰。
 */
class SelfLiveDecorationPageAdapter(
    private val callback: DecorationCallback
) : PageRecyclerDiffAdapter3<Decoration, RecyclerView.ViewHolder>() {

    /**
     * Receives row taps. The adapter never changes the selection on a click itself, so the
     * callback decides whether to call selectDecoration.
     */
    interface DecorationCallback {
        fun onDecorationClick(decoration: Decoration, isUsing: Boolean)
    }

    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Uuid of the decoration marked as in use, where null means none is marked. Every bind and
     * every click compares item.uuid against it.
     */
    private var selectedUuid: String? = null

    /**
     * Returns a layout resource ID that onCreateViewHolder maps back to a holder. Any type string
     * not listed here falls to item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            "avatar_widget" -> R.layout.item_self_live_decoration_avatar_page
            "appearance_effect" -> R.layout.item_self_live_decoration_appearance_page
            "sound_wave" -> R.layout.item_self_live_decoration_sound_wave_page
            "mount" -> R.layout.item_self_live_decoration_mount_page
            else -> R.layout.item_unsupported
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_self_live_decoration_avatar_page -> {
                SelfLiveDecorationAvatarPageViewHolder.create(parent)
            }
            R.layout.item_self_live_decoration_appearance_page -> {
                SelfLiveDecorationAppearancePageViewHolder.create(parent)
            }
            R.layout.item_self_live_decoration_mount_page -> {
                SelfLiveDecorationMountPageViewHolder.create(parent)
            }
            R.layout.item_self_live_decoration_sound_wave_page -> {
                SelfLiveDecorationSoundWavePageViewHolder.create(parent)
            }
            else -> {
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * Left empty because the three-argument overload below, which RecyclerView calls, does all the
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // no op
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)
        // payload 11 marks a selection change
        when (holder.itemViewType) {
            R.layout.item_self_live_decoration_avatar_page -> {
                if (payloads.isEmpty()) {
                    (holder as SelfLiveDecorationAvatarPageViewHolder).bind(item, item.uuid == selectedUuid)
                    // The listener reads selectedUuid when tapped, not at bind time, so isUsing
                    // stays correct after a payload-only selection change that never rebinds the
                    // listener.
                    holder.itemView.setOnClickListener {
                        callback.onDecorationClick(item, item.uuid == selectedUuid)
                    }
                } else {
                    // Only the first payload is checked, so any other payload leaves the row
                    // unchanged.
                    if (payloads.firstOrNull() == 11) {
                        (holder as SelfLiveDecorationAvatarPageViewHolder).updateSelectionState(item.uuid == selectedUuid)
                    }
                }
            }
            R.layout.item_self_live_decoration_appearance_page -> {
                if (payloads.isEmpty()) {
                    (holder as SelfLiveDecorationAppearancePageViewHolder).bind(item, item.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onDecorationClick(item, item.uuid == selectedUuid)
                    }
                } else {
                    if (payloads.firstOrNull() == 11) {
                        (holder as SelfLiveDecorationAppearancePageViewHolder).updateSelectionState(item.uuid == selectedUuid)
                    }
                }
            }
            R.layout.item_self_live_decoration_mount_page -> {
                if (payloads.isEmpty()) {
                    (holder as SelfLiveDecorationMountPageViewHolder).bind(item, item.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onDecorationClick(item, item.uuid == selectedUuid)
                    }
                } else {
                    if (payloads.firstOrNull() == 11) {
                        (holder as SelfLiveDecorationMountPageViewHolder).updateSelectionState(item.uuid == selectedUuid)
                    }
                }
            }
            R.layout.item_self_live_decoration_sound_wave_page -> {
                if (payloads.isEmpty()) {
                    (holder as SelfLiveDecorationSoundWavePageViewHolder).bind(item, item.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onDecorationClick(item, item.uuid == selectedUuid)
                    }
                } else {
                    if (payloads.firstOrNull() == 11) {
                        (holder as SelfLiveDecorationSoundWavePageViewHolder).setSelectedState(item.uuid == selectedUuid)
                    }
                }
            }
            else -> {
                // no op
            }
        }
    }

    /**
     * The previous selection is captured first, then currentList is scanned on dispatcher for the
     * index of the new uuid and of the old one. Example: the old selection at index 2 and the new
     * one at index 5 give {2, 5}, and both rows rebind with payload 11. Reselecting the current
     * uuid matches the same index twice, and the set keeps it once.
     */
    fun selectDecoration(decorationUuid: String?): Job = launchJob {
        val positions = mutableSetOf<Int>()
        val currentSelectedUuid = selectedUuid
        withContext(dispatcher) {
            currentList.forEachIndexed { index, item ->
                if (decorationUuid == item.uuid) {
                    positions.add(index)
                } else if (currentSelectedUuid != null && currentSelectedUuid == item.uuid) {
                    positions.add(index)
                }
            }
        }
        // Assigned after the scan and before notifying, so the payload rebinds read the new value.
        selectedUuid = decorationUuid
        if (positions.isNotEmpty()) {
            notifyItemsChanged(positions, 11)
        }
    }

    /**
     * Changes the selection without notifying any row, so rows already on screen keep their old
     * marker until they are fully rebound.
     */
    fun updateSelectedUuid(decorationUuid: String?) {
        selectedUuid = decorationUuid
    }
}
