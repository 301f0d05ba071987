/*
 * Binds a list of StoryComposite items to SelfCardStoryViewHolder rows and hands each row the
 * current itemClickListener at bind time.
 */
package com.velvoto.crucio.ui.cards.self.story

import android.view.ViewGroup
import androidx.recyclerview.widget.ConcatAdapter
import com.velvoto.crucio.recycler.adapter.PageRecyclerDiffAdapter3
import unnamed.StoryComposite

class SelfCardStoryAdapter : PageRecyclerDiffAdapter3<StoryComposite, SelfCardStoryViewHolder>() {
    override fun createConcatConfig(): ConcatAdapter.Config = ConcatAdapter.Config.DEFAULT

    var itemClickListener: ((StoryComposite) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelfCardStoryViewHolder {
        return SelfCardStoryViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: SelfCardStoryViewHolder, position: Int) {
        // The listener is read on each bind, so a new itemClickListener reaches already bound rows
        // only once they are rebound.
        holder.bind(getItem(position), itemClickListener)
    }
}
