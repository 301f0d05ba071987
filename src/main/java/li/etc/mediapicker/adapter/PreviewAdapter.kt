/*
 * Pages a list of media items into full-size photo pages, turning each item's uri into a
 * large-image request shown with the given thumbnail size. One click listener is stored and
 * attached to each holder as it is bound, and the concat config is fixed once at construction.
 */
package li.etc.mediapicker.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import li.etc.mediapicker.entity.Item
import li.etc.paging.pageloader3.adapter.BasePageDiffAdapter
import me.relex.largeimage.LargeImageInfo

internal class PreviewAdapter(
    private val thumbSize: Int
) : BasePageDiffAdapter<Item, LargePhotoViewHolder>() {
    private var itemClickListener: View.OnClickListener? = null
    private val concatConfig: ConcatAdapter.Config

    init {
        // The base paging adapter gets a preload offset of 6, set once before any binding.
        setPreloadOffset(6)
        val config = ConcatAdapter.Config.DEFAULT

        concatConfig = config
    }

    fun getItemOrNull(position: Int): Item? {
        // Positions outside the current range, such as -1 or itemCount, return null instead of
        // throwing.
        return if (position in 0 until itemCount) {
            getItem(position)
        } else null
    }

    fun indexOfItem(item: Item): Int {
        // Matching uses Item equality over the loaded data, so an absent item gives -1.
        return getData().indexOf(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LargePhotoViewHolder {
        return LargePhotoViewHolder.create(parent)
    }

    override fun onBindViewHolder(viewHolder: LargePhotoViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.bind(LargeImageInfo.Builder().setUri(item.uri).build(), thumbSize)
        // The listener is read at bind time, so changing it later reaches only holders bound
        // afterwards.
        viewHolder.itemView.setOnClickListener(itemClickListener)
    }

    fun setItemClickListener(listener: View.OnClickListener?) {
        itemClickListener = listener
    }

    override fun createConcatConfig(): ConcatAdapter.Config {
        return concatConfig
    }
}
