/*
 * Shows a paged list of AI characters as rows and passes row taps to one optional callback. Each
 * bind re-registers the click handler, so a reused holder reports the item it now shows.
 */
package com.velvoto.crucio.ui.ai.profile.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.AiCharacter

class AiProfileAdapter : PageRecyclerDiffAdapter3<AiCharacter, AiProfileRowViewHolder>() {
    private var itemClickListener: ((AiCharacter) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AiProfileRowViewHolder {
        return AiProfileRowViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: AiProfileRowViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

        // The listener is read at tap time, so one set or cleared after binding still applies;
        // with none set, taps do nothing.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(item)
        }
    }

    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    fun setItemClickListener(listener: ((AiCharacter) -> Unit)?) {
        itemClickListener = listener
    }
}
