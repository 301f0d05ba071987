/*
 * Shows the background choices for preparing a live stream in a RecyclerView. submitBackgrounds
 * puts a custom entry at slot 0, then the server images or a single default entry, and picks the
 * first selection. The selection then moves from outside through setSelectedBackground, or from
 * inside when an image row is clicked. The only state kept is selectedPosition. Changes reach rows
 * through the LIVE_BACKGROUND_SELECT_CHANGED payload, so only the selection mark is redrawn, not
 * the whole row.
 */
package com.velvoto.crucio.live.ui.prepare.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.live.model.internal.LivePrepareBackground
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import model.ImageItem
import kotlin.math.max

class LiveBackgroundAdapter(
    private val callback: LiveBackgroundCallback
) : BaseRecyclerAdapter<LivePrepareBackground, RecyclerView.ViewHolder>() {
    /**
     * Index of the selected row in items, or -1 for none. Both selection paths compare against it
     * to decide which rows to refresh.
     */
    private var selectedPosition = -1

    fun submitBackgrounds(images: List<ImageItem>?, selectBackground: LivePrepareBackground?) {
        val list = mutableListOf<LivePrepareBackground>()
        // Keeps a custom image chosen earlier, so the custom slot still shows it after the list is
        // rebuilt.
        val localUri = (selectBackground as? LivePrepareBackground.Custom)?.localUri
        list.add(LivePrepareBackground.Custom(localUri))
        if (!images.isNullOrEmpty()) {
            list.addAll(images.map { LivePrepareBackground.Image(it.name, it.imageUuid) })
        } else {
            // Even with no images the list has two entries, so items[1] below always exists.
            list.add(LivePrepareBackground.Default())
        }
        replaceItems(list)

        if (selectBackground != null) {
            // A selection that is not found in the new list gives index -1, which falls back to 0,
            // the custom slot.
            selectedPosition = max(0, list.indexOfFirst { it.uniqueUuid == selectBackground.uniqueUuid })
        } else {
            // With no earlier choice, the entry right after the custom slot is selected and
            // reported, e.g. the first server image or the default entry.
            selectedPosition = 1
            callback.onBackgroundSelected(items[1])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Layout resource IDs serve as view types, matching getItemViewType; any other value
        // throws.
        return when (viewType) {
            R.layout.item_live_background -> {
                LiveBackgroundViewHolder.create(parent)
            }
            R.layout.item_live_background_custom -> {
                LiveBackgroundCustomViewHolder.create(parent)
            }
            else -> {
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * RecyclerView binds through the payload overload below, so all binding happens there.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // no-op
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val selected = position == selectedPosition

        when (holder.itemViewType) {
            R.layout.item_live_background -> {
                val background = items[position]
                // A selection-only refresh just toggles the mark and skips reloading the image and
                // title.
                if (payloads.firstOrNull() == LIVE_BACKGROUND_SELECT_CHANGED) {
                    (holder as LiveBackgroundViewHolder).setSelected(selected)
                    return
                }

                (holder as LiveBackgroundViewHolder).bind(background, selected) { p ->
                    if (p != selectedPosition) {
                        // p is the holder's bindingAdapterPosition at click time. The old row is
                        // refreshed with the payload, while this holder is marked directly rather
                        // than through a notify.
                        val oldPosition = selectedPosition
                        selectedPosition = p
                        if (oldPosition != -1) {
                            notifyItemChanged(oldPosition, LIVE_BACKGROUND_SELECT_CHANGED)
                        }
                        holder.setSelected(true)
                        callback.onBackgroundSelected(background)
                    }
                }
            }
            // A click on the custom row goes to callback.onItemClick and does not change
            // selectedPosition here. setSelectedBackground is how the selection reaches slot 0.
            R.layout.item_live_background_custom -> {
                // The custom thumbnail appears only while that slot is selected; otherwise the
                // holder is bound with null and hides it.
                val localUri = if (selected) {
                    (items[position] as LivePrepareBackground.Custom).localUri
                } else {
                    null
                }
                (holder as LiveBackgroundCustomViewHolder).bind(localUri, selected, callback)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is LivePrepareBackground.Custom -> R.layout.item_live_background_custom
            else -> R.layout.item_live_background
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Null clears the selection. A Custom background always maps to slot 0 and copies its localUri
     * into that item. Other backgrounds are matched by uniqueUuid, which gives -1 if absent.
     */
    fun setSelectedBackground(background: LivePrepareBackground?) {
        val oldPosition = selectedPosition
        if (background == null) {
            selectedPosition = -1
        } else {
            if (background is LivePrepareBackground.Custom) {
                selectedPosition = 0
                (items.getOrNull(0) as? LivePrepareBackground.Custom)?.localUri = background.localUri
            } else {
                selectedPosition = items.indexOfFirst { it.uniqueUuid == background.uniqueUuid }
            }
        }
        // The old and new rows both get the payload. Moving from 2 to 0 notifies 2, then 0. An
        // unchanged position still refreshes itself, so a new custom localUri is redrawn.
        if (selectedPosition != oldPosition && oldPosition != -1) {
            notifyItemChanged(oldPosition, LIVE_BACKGROUND_SELECT_CHANGED)
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition, LIVE_BACKGROUND_SELECT_CHANGED)
        }
    }

    /**
     * onItemClick is raised only by the custom row. onBackgroundSelected comes from image or
     * default clicks and from the fallback selection in submitBackgrounds.
     */
    interface LiveBackgroundCallback {
        fun onItemClick(position: Int)
        fun onBackgroundSelected(background: LivePrepareBackground)
    }

    companion object {
        // Payload that only refreshes the selection state of an item
        private const val LIVE_BACKGROUND_SELECT_CHANGED = 11
    }
}
