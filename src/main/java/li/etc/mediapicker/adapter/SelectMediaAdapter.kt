/*
 * Shows a strip of selectable media thumbnails and outlines the one whose id equals currentItemId.
 * Both update methods run as launched coroutines: they record the selected id, refresh the list,
 * then scroll the attached LinearLayoutManager when the selected item is not fully on screen. The
 * RecyclerView reference is held only between attach and detach and is needed for that scroll.
 */
package li.etc.mediapicker.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import kotlinx.coroutines.sync.withLock
import li.etc.mediapicker.entity.Item
import li.etc.paging.common.SimpleDiffAdapter

class SelectMediaAdapter : SimpleDiffAdapter<Item, SelectMediaViewHolder>() {
    private var itemSelectedListener: ((Item) -> Unit)? = null
    private var imageSize = 0

    /**
     * This stays null until a non-null id arrives, and until then no item is outlined.
     */
    private var currentItemId: Long? = null

    private var recyclerView: RecyclerView? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectMediaViewHolder {
        return SelectMediaViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelectMediaViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item, imageSize, currentItemId == item.id)
        // The lambda reads the listener field when clicked, so a later setItemSelectedListener
        // also affects holders already bound.
        holder.itemView.setOnClickListener {
            itemSelectedListener?.invoke(item)
        }
    }

    fun setImageSize(imageSize: Int) {
        this.imageSize = imageSize
    }

    fun setItemSelectedListener(itemSelected: ((Item) -> Unit)?) {
        this.itemSelectedListener = itemSelected
    }

    fun updateCurrentItemId(currentItem: Item?) = launch {
        // A null item or null id leaves the selection untouched and skips the refresh and scroll.
        val id = currentItem?.id ?: return@launch

        currentItemId = id

        if (isEmpty()) {
            return@launch
        }

        // The unchanged items are re-submitted while holding the shared mutex, so this reset does
        // not interleave with other updates that take the same lock.
        mutex.withLock {
            differ.reset(items)
        }

        val currentIndex = currentList.indexOfFirst { it.id == id }
        val layoutManager = recyclerView?.layoutManager

        // The result is -1 when no item has the id, and only LinearLayoutManager offers
        // fully-visible positions.
        if (currentIndex == -1 || layoutManager !is LinearLayoutManager) {
            return@launch
        }

        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()

        // With items 3 to 7 fully visible, index 9 scrolls and index 5 does not; if nothing is
        // fully visible both bounds are -1, so any found index scrolls.
        if (currentIndex < firstVisibleIndex || currentIndex > lastVisibleIndex) {
            layoutManager.scrollToPosition(currentIndex)
        }
    }

    fun updateData(currentItem: Item?, newList: List<Item>) = launch {
        // A null id keeps the earlier currentItemId, but the lookup below still searches with the
        // null id.
        val id = currentItem?.id
        if (id != null) {
            currentItemId = id
        }

        // Joining waits until the new list is applied, so the positions read below match what is
        // displayed.
        reset(newList).join()

        if (isEmpty()) {
            return@launch
        }

        val currentIndex = newList.indexOfFirst { it.id == id }
        val layoutManager = recyclerView?.layoutManager

        if (currentIndex == -1 || layoutManager !is LinearLayoutManager) {
            return@launch
        }

        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        val lastVisibleIndex = layoutManager.findLastCompletelyVisibleItemPosition()

        if (currentIndex < firstVisibleIndex || currentIndex > lastVisibleIndex) {
            layoutManager.scrollToPosition(currentIndex)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
}
