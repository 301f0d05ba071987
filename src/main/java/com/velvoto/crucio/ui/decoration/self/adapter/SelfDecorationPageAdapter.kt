/*
 * Shows pages of decorations as a three-column grid and tracks which one is in use. Each row's
 * widget type string picks a layout id, which is also its view type and decides the holder. A row
 * gets a full bind when no payload is passed, and only its selected state when the payload is
 * PAYLOAD_SELECTED. Selection changes flip the `using` flags on the dispatcher, collect the
 * changed indices, and send those rows a PAYLOAD_SELECTED change so only their state is redrawn.
 */
package com.velvoto.crucio.ui.decoration.self.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.R
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import com.velvoto.crucio.recycler.holder.UnsupportedViewHolder
import com.velvoto.crucio.ui.decoration.self.Decoration
import unnamed.dpToPx
import display.screenInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import app.paging.common.PageResult
import li.etc.paging.pageloader3.adapter.PageLoaderAdapter

class SelfDecorationPageAdapter(enableSelectMode: Boolean = true) : PageRecyclerDiffAdapter3<Decoration.NormalDecoration>() {
    var listener: SelectListener? = null

    private val selectModeEnabled: Boolean = enableSelectMode

    private val concatConfig: ConcatAdapter.Config = PageLoaderAdapter.defaultConfigLazy
    /**
     * Stays 0 until the adapter is attached; each holder takes the width it has when the holder is
     * created.
     */
    private var itemWidth = 0

    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    /**
     * Example: a 1080px wide screen at density 3 gives (1080 - 60*2 - 36*2) / 3 = 296px per item.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Three columns: 20dp padding on each side and 12dp between columns
        itemWidth = (recyclerView.context.screenInfo.width - 20.dpToPx() * 2 - 12.dpToPx() * 2) / 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.view_store_item_app_theme -> SelfDecorationAppThemeViewHolder.create(parent, itemWidth)
            R.layout.view_store_item_avatar_widget -> SelfDecorationAvatarViewHolder.create(parent, itemWidth)
            R.layout.view_store_item_info_card_widget -> SelfDecorationInfoCardViewHolder.create(parent, itemWidth)
            else -> UnsupportedViewHolder.create(parent)
        }
    }

    /**
     * The layout id doubles as the view type. Unknown types map to view_unsupported, which
     * onCreateViewHolder sends to its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).data.widget.type) {
            "app_theme" -> R.layout.view_store_item_app_theme
            "avatar_widget" -> R.layout.view_store_item_avatar_widget
            "info_card_widget" -> R.layout.view_store_item_info_card_widget
            else -> R.layout.view_unsupported
        }
    }

    /**
     * Left empty because all binding happens in the overload that takes payloads.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        val item = getItem(position)

        // Unsupported holders match no branch and are not bound, but they still get the click
        // listener when select mode is on.
        if (payloads.isEmpty()) {
            when (holder.itemViewType) {
                R.layout.view_store_item_app_theme -> {
                    (holder as SelfDecorationAppThemeViewHolder).bind(item)
                }
                R.layout.view_store_item_avatar_widget -> {
                    (holder as SelfDecorationAvatarViewHolder).bind(item)
                }
                R.layout.view_store_item_info_card_widget -> {
                    (holder as SelfDecorationInfoCardViewHolder).bind(item)
                }
            }

            if (selectModeEnabled) {
                // The lambda holds the item from this bind, and the next full bind replaces the
                // listener.
                holder.itemView.setOnClickListener { view: View ->
                    onItemClick(item, view)
                }
            }
        } else if (payloads.firstOrNull() == PAYLOAD_SELECTED) {
            when (holder.itemViewType) {
                R.layout.view_store_item_app_theme -> {
                    (holder as SelfDecorationAppThemeViewHolder).updateSelectedState(item.using)
                }
                R.layout.view_store_item_avatar_widget -> {
                    (holder as SelfDecorationAvatarViewHolder).updateSelectedState(item.using)
                }
                R.layout.view_store_item_info_card_widget -> {
                    (holder as SelfDecorationInfoCardViewHolder).setSelectedState(item.using)
                }
            }
        }
    }

    private fun onItemClick(item: Decoration.NormalDecoration, view: View) {
        internalSelectDecoration(item)
    }

    /**
     * A null or empty uuid clears `selected` on every item. The items are changed in place before
     * the list is submitted again.
     */
    fun updateUsingState(currentDecorationUuid: String?) = launch {
        val list = withContext(dispatcher) {
            currentList.onEach {
                it.data.selected = !currentDecorationUuid.isNullOrEmpty() && it.data.widget.uuid == currentDecorationUuid
            }
        }
        submitListSuspend(list)
    }

    /**
     * Gathers the indices of every item that was in use and clears them. No notification is sent
     * when none were in use.
     */
    fun clearSelected() = launch {
        val updatePositions = withContext(dispatcher) {
            itemList.mapIndexedNotNull { index, model ->
                if (model.using) {
                    model.using = false
                    index
                } else {
                    null
                }
            }.toSet()
        }
        if (updatePositions.isNotEmpty()) {
            differ.changePayload(updatePositions, PAYLOAD_SELECTED)
        }
    }

    /**
     * The early return stops a second click on the current item from firing onSelect again.
     * Example: A in use, B clicked, so B gets index 1 and A is cleared at index 0, giving {0, 1}.
     * Items are matched by uuid, so every item sharing that uuid becomes in use.
     */
    private fun internalSelectDecoration(selectedModel: Decoration.NormalDecoration) = launch {
        if (selectedModel.using) return@launch
        val updatePositions = withContext(dispatcher) {
            itemList.mapIndexedNotNull { index, model ->
                if (model.data.widget.uuid == selectedModel.data.widget.uuid) {
                    model.using = true
                    index
                } else if (model.using) {
                    model.using = false
                    index
                } else {
                    null
                }
            }.toSet()
        }
        if (updatePositions.isNotEmpty()) {
            // onSelect is called before the rows are told to redraw, and only when at least one
            // flag changed.
            listener?.onSelect?.invoke(selectedModel)
            differ.changePayload(updatePositions, PAYLOAD_SELECTED)
        }
    }

    /**
     * Returns the first item whose uuid equals the argument, or null if none does.
     */
    suspend fun getUsingModel(currentWidgetUuid: String?): Decoration.NormalDecoration? {
        return withContext(dispatcher) {
            itemList.find { it.data.widget.uuid == currentWidgetUuid }
        }
    }

    /**
     * Passes the page's hasMore flag to onSelectedChanged before the page is handed to the parent.
     */
    override fun submitComposite(composite: PageResult<Decoration.NormalDecoration>, reset: Boolean): Job {
        listener?.onSelectedChanged?.invoke(composite.hasMore)
        return super.submitComposite(composite, reset)
    }

    interface SelectListener {
        val onSelect: ((Decoration.NormalDecoration) -> Unit)?
        val onSelectedChanged: ((Boolean) -> Unit)?
    }

    companion object {
        /**
         * Compared with == against the first payload in onBindViewHolder.
         */
        private const val PAYLOAD_SELECTED = "PAYLOAD_SELECTED"
    }
}
