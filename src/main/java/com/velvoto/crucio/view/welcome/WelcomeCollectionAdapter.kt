/*
 * Feeds an endless, wrap-around list of stories. With two or more items, it reports an effectively
 * unlimited count and maps every position back onto the real list with a modulo. With one item or
 * none, it shows nothing at all. A click on an item reports the story bound there.
 */
package com.velvoto.crucio.view.welcome

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import unnamed.StoryComposite
import com.velvoto.crucio.ui.welcome.WelcomeCollectionViewHolder

class WelcomeCollectionAdapter(
    private val storyClickListener: ((StoryComposite) -> Unit)? = null
) : BaseRecyclerAdapter<StoryComposite, WelcomeCollectionViewHolder>() {
    override fun getItemCount(): Int {
        // Example: with 3 items, the count becomes Int.MAX_VALUE; with 1 item it becomes 0.
        return if (items.size <= 1) {
            0
        } else {
            Int.MAX_VALUE
        }
    }

    /**
     * Example: with 3 items, position 7 maps to index 1.
     */
    fun getRealPosition(position: Int) = if (items.size <= 1) 0 else position % items.size

    override fun onBindViewHolder(holder: WelcomeCollectionViewHolder, position: Int) {
        val item = items[getRealPosition(position)]
        holder.bind(item)

        // The listener captures the story resolved for this position; rebinding the holder
        // replaces it.
        holder.itemView.setOnClickListener {
            storyClickListener?.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WelcomeCollectionViewHolder {
        return WelcomeCollectionViewHolder.create(parent)
    }
}
