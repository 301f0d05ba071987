/*
 * Shows albums in a diffed list with a single selected position. Rows are bound with that
 * position, so only the matching row shows its checkbox. Clicks are reported through
 * itemClickListener. updateSelected stores a new position and, under the mutex, hands the current
 * items back to the differ.
 */
package li.etc.mediapicker.adapter

import android.view.ViewGroup
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import li.etc.mediapicker.entity.Album
import li.etc.paging.common.SimpleDiffAdapter

class AlbumAdapter : SimpleDiffAdapter<Album, AlbumViewHolder>() {

    /**
     * -1 matches no row, so no checkbox shows until updateSelected is called with a real position.
     */
    private var selectedPosition = -1

    var itemClickListener: ((album: Album, position: Int) -> Unit)? = null

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = getItem(position)
        holder.bind(album, position, selectedPosition)

        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos < 0) return@setOnClickListener
            itemClickListener?.invoke(getItem(pos), pos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder =
        AlbumViewHolder.create(parent)

    fun getAlbum(position: Int): Album {
        return getItem(position)
    }

    fun updateSelected(selectedPosition: Int): Job = launch {
        mutex.withLock {
            this@AlbumAdapter.selectedPosition = selectedPosition

            // generate new list
            val currentList = items

            // submit new list
            differ.reset(currentList)
        }
    }
}
