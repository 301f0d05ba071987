/*
 * Shows a paged list of decoration-store items, picking one of four row layouts from the
 * decoration's type string and falling back to an unsupported row for any other type. The layout
 * resource ID is also the view type, so getItemViewType and onCreateViewHolder must list the same
 * IDs. Selection is tracked only by the uuid in selectedUuid. A full bind draws it, and selected()
 * repaints just the old and new rows with payload 11. updateDecoration swaps in a new decoration
 * for matching rows and rebinds them fully, and row clicks go out through Callback.
 */
package com.velvoto.crucio.live.ui.decoration.store.base.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder

import kotlinx.coroutines.withContext

import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

import cb.Decoration
import pb.DecorationComposite

class LiveDecorationStorePageAdapter(
    private val callback: Callback
) : PageRecyclerDiffAdapter3<DecorationComposite, RecyclerView.ViewHolder>() {
    /**
     * Uuid of the highlighted decoration, or null for none; every bind compares the row's uuid
     * against it.
     */
    private var selectedUuid: String? = null
    private val concatConfig = ConcatAdapter.Config.DEFAULT

    override fun createConcatConfig(): ConcatAdapter.Config = concatConfig

    /**
     * Returns a layout ID as the view type, and any type string not listed here maps to
     * item_unsupported.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).decoration.type) {
            "appearance_effect" -> {
                R.layout.item_live_decoration_store_appearance_page
            }

            "avatar_widget" -> {
                R.layout.item_live_decoration_store_avatar_page
            }

            "sound_wave" -> {
                R.layout.item_live_decoration_store_sound_wave_page
            }

            "mount" -> {
                R.layout.item_live_decoration_store_mount_page
            }

            else -> {
                R.layout.item_unsupported
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_live_decoration_store_appearance_page -> {
                LiveDecorationStoreAppearancePageViewHolder.create(parent)
            }
            R.layout.item_live_decoration_store_avatar_page -> {
                LiveDecorationStoreAvatarPageViewHolder.create(parent)
            }
            R.layout.item_live_decoration_store_mount_page -> {
                LiveDecorationStoreMountPageViewHolder.create(parent)
            }
            R.layout.item_live_decoration_store_sound_wave_page -> {
                LiveDecorationStoreSoundWavePageViewHolder.create(parent)
            }
            else -> {
                // Unsupported rows match no branch in onBindViewHolder, so they are created but
                // never bound.
                UnsupportedViewHolder.create(parent)
            }
        }
    }

    /**
     * Left empty; all binding is done in the payloads overload below.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val composite = getItem(position)
        // payload 11 only refreshes the selection state
        when (holder.itemViewType) {
            R.layout.item_live_decoration_store_appearance_page -> {
                // An empty payload list means a full bind: content, selection state and a click
                // listener that captures this composite.
                if (payloads.isEmpty()) {
                    (holder as LiveDecorationStoreAppearancePageViewHolder).bind(composite, composite.decoration.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onItemClick(composite)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    (holder as LiveDecorationStoreAppearancePageViewHolder).updateSelected(composite.decoration.uuid == selectedUuid)
                }
            }

            R.layout.item_live_decoration_store_avatar_page -> {
                if (payloads.isEmpty()) {
                    (holder as LiveDecorationStoreAvatarPageViewHolder).bind(composite, composite.decoration.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onItemClick(composite)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    (holder as LiveDecorationStoreAvatarPageViewHolder).updateSelected(composite.decoration.uuid == selectedUuid)
                }
            }

            R.layout.item_live_decoration_store_mount_page -> {
                if (payloads.isEmpty()) {
                    (holder as LiveDecorationStoreMountPageViewHolder).bind(composite, composite.decoration.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onItemClick(composite)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    (holder as LiveDecorationStoreMountPageViewHolder).updateSelected(composite.decoration.uuid == selectedUuid)
                }
            }

            R.layout.item_live_decoration_store_sound_wave_page -> {
                if (payloads.isEmpty()) {
                    (holder as LiveDecorationStoreSoundWavePageViewHolder).bind(composite, composite.decoration.uuid == selectedUuid)
                    holder.itemView.setOnClickListener {
                        callback.onItemClick(composite)
                    }
                } else if (payloads.firstOrNull() == 11) {
                    (holder as LiveDecorationStoreSoundWavePageViewHolder).updateSelected(composite.decoration.uuid == selectedUuid)
                }
            }
        }
    }

    /**
     * Sets the selection without notifying any row, so it only shows on rows bound afterwards;
     * selected() is the way to repaint rows already on screen.
     */
    fun updateSelectedUuid(composite: DecorationComposite?) {
        selectedUuid = composite?.decoration?.uuid
    }

    /**
     * Finds the rows of the previous and the new selection on dispatcher, then stores the new uuid
     * and repaints those rows with payload 11. Example: old selection at index 2 and new at index
     * 5 gives positions {2, 5}; reselecting the same item gives one position, since positions is a
     * set.
     */
    fun selected(composite: DecorationComposite?) = launchJob {
        val positions = mutableSetOf<Int>()
        val currentSelectedUuid = selectedUuid
        val targetSelectedUuid = composite?.decoration?.uuid
        // collect the positions of both the new and the previous selection
        withContext(dispatcher) {
            currentList.foldIndexed(positions) { index, acc, one ->
                if (targetSelectedUuid == one.decoration.uuid) {
                    acc.add(index)
                }
                // The null check keeps rows with a null uuid from being collected when nothing was
                // selected before.
                if (currentSelectedUuid != null && currentSelectedUuid == one.decoration.uuid) {
                    acc.add(index)
                }
                acc
            }
        }
        // Assigned after the scan and before notifying, so the rebinds compare each row against
        // the new uuid.
        selectedUuid = targetSelectedUuid
        if (positions.isNotEmpty()) {
            notifyItemsChanged(positions, 11)
        }
    }

    /**
     * Replaces the decoration inside every matching item of currentList in place, then notifies
     * those rows.
     */
    fun updateDecoration(newDecoration: Decoration) = launchJob {
        val positions = mutableSetOf<Int>()
        withContext(dispatcher) {
            currentList.foldIndexed(positions) { index, acc, one ->
                if (newDecoration.uuid == one.decoration.uuid) {
                    one.decoration = newDecoration
                    acc.add(index)
                }
                acc
            }
        }
        if (positions.isNotEmpty()) {
            // Null rather than 11, so the selection-only branch is not taken and the rows can show
            // the new decoration through a full bind.
            notifyItemsChanged(positions, null)
        }
    }

    /**
     * Receives the composite captured at the row's last full bind.
     */
    interface Callback {
        fun onItemClick(composite: DecorationComposite)
    }
}
