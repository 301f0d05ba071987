/*
 * Displays creator collection cards in a paged diff list. Each view holder comes from the holder's
 * factory and is filled by its bind method. Its click handler passes the bound item to the
 * listener installed through setItemClickListener.
 */
package com.velvoto.crucio.ui.role.aigc.creator.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import collection.CreatorCollectionComposite
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3

class AigcBotCreatorCollectionAdapter : PageRecyclerDiffAdapter3<CreatorCollectionComposite, AigcBotCreatorCollectionViewHolder>() {
    private var itemClickListener: ((CreatorCollectionComposite) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AigcBotCreatorCollectionViewHolder {
        return AigcBotCreatorCollectionViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AigcBotCreatorCollectionViewHolder, position: Int) {
        getItem(position).let { item ->
            holder.bind(item)
            // The item is captured at bind time, and the listener field is read only when a click
            // happens. A listener set after binding therefore still fires, and with no listener a
            // click does nothing.
            holder.itemView.setOnClickListener { itemClickListener?.invoke(item) }
        }
    }

    fun setItemClickListener(listener: ((CreatorCollectionComposite) -> Unit)?) {
        this.itemClickListener = listener
    }

    override fun getConcatConfig(): ConcatAdapter.Config {
        return ConcatAdapter.Config.DEFAULT
    }
}
