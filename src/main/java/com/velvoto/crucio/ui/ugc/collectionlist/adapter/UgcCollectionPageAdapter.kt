/*
 * Renders a paged list of ProfileHeader items as collection cards. Each row is inflated and bound
 * by UgcCollectionPageViewHolder, and the showStatus flag is passed through to every bind. Taps
 * are sent to an optional callback.
 */
package com.velvoto.crucio.ui.ugc.collectionlist.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerAdapter3
import composite.ProfileHeader

class UgcCollectionPageAdapter(val showStatus: Boolean) : PageRecyclerAdapter3<ProfileHeader, UgcCollectionPageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UgcCollectionPageViewHolder {
        return UgcCollectionPageViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: UgcCollectionPageViewHolder, position: Int) {
        val item = list[position]

        holder.bind(item, showStatus)
        // The listener captures the item bound at this position but reads itemClickListener only
        // when tapped, so a callback assigned after binding still gets the click.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    var itemClickListener: ((ProfileHeader) -> Unit)? = null

    /**
     * Supplies the default ConcatAdapter configuration to PageRecyclerAdapter3.
     */
    override fun getConfig(): ConcatAdapter.Config {
        return concatConfig
    }

    private val concatConfig: ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT
}
