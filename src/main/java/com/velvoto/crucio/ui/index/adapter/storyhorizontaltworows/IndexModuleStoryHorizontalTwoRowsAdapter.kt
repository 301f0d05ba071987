/*
 * Feeds the inner sideways list of story cards: it creates each card holder at the fixed width
 * given by its parent holder, then binds each card from its StoryModel with the click callback and
 * the adapter's track data. When user profiles arrive, checkUserUpdate lets each story swap in
 * matching authors and redraws only the cards that changed.
 */
package com.velvoto.crucio.ui.index.adapter.storyhorizontaltworows

import android.view.ViewGroup
import com.velvoto.crucio.recycler.adapter.BaseRecyclerAdapter
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import model.ItemModel
import unnamed.UserBean as UserProfile

class IndexModuleStoryHorizontalTwoRowsAdapter(
    private val itemWidth: Int
) : BaseRecyclerAdapter<ItemModel, IndexModuleStoryHorizontalTwoRowsChildViewHolder>() {
    var clickCallback: ClickCallback? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Scans items on the caller's (main) context, where binds also read the stories, and then
     * notifies only the positions whose story reported a user change.
     */
    suspend fun checkUserUpdate(users: Map<String, UserProfile>) {
        val updateIndies = run {
            // Every item is cast to StoryModel, so any other ItemModel here throws
            // ClassCastException; indices whose replaceAuthors returns false are dropped.
            items.mapIndexedNotNull { index, itemModel ->
                if ((itemModel as ItemModel.StoryModel).storyComposite.replaceAuthors(users)) {
                    index
                } else {
                    null
                }
            }
        }
        updateIndies.forEach {
            // The payload goes to the payload overload below, which rebinds the whole card
            // whatever its value.
            notifyItemChanged(it, 3)
        }
    }

    /**
     * RecyclerView also routes full binds through the payload overload, so all binding work sits
     * there.
     */
    override fun onBindViewHolder(holder: IndexModuleStoryHorizontalTwoRowsChildViewHolder, position: Int) {
        // do nothing
    }

    override fun onBindViewHolder(
        holder: IndexModuleStoryHorizontalTwoRowsChildViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        val itemModel = items[position]
        val storyComposite = (itemModel as ItemModel.StoryModel).storyComposite
        holder.bind(storyComposite, getTrackData().copyTrackData(), clickCallback)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IndexModuleStoryHorizontalTwoRowsChildViewHolder {
        return IndexModuleStoryHorizontalTwoRowsChildViewHolder.create(parent, itemWidth)
    }
}
