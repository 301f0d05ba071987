package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailRoleCardViewHolder
import unnamed.RoleCard

/**
 * Items are pairs. A click reports the uuid of the first element, then of the second.
 */
class StoryDetailRoleCardAdapter(
    private val clickListener: (String, String) -> Unit
) : BaseStoryDetailAboutHorizontalAdapter<RoleCard, StoryDetailRoleCardViewHolder>() {

    override fun onBindViewHolder(holder: StoryDetailRoleCardViewHolder, position: Int) {
        val roleCardComposite = items[position]
        // No night-mode flag is passed here, so theme flips don't change how these rows are bound.
        holder.bind(roleCardComposite)

        holder.itemView.setOnClickListener {
            clickListener(roleCardComposite.first.uuid, roleCardComposite.second.uuid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailRoleCardViewHolder {
        return StoryDetailRoleCardViewHolder.create(parent)
    }
}
