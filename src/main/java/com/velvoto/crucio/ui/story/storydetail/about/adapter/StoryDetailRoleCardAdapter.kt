/*
 * Binds role and card pairs in a horizontal list. The holder receives only the pair, although the
 * base class still rebinds every row when the theme switches between day and night.
 */
package com.velvoto.crucio.ui.story.storydetail.about.adapter

import android.view.View
import android.view.ViewGroup
import com.velvoto.crucio.ui.story.storydetail.about.viewholder.StoryDetailRoleCardViewHolder
import unnamed.RoleCardComposite

/**
 * Items are role and card pairs. A click reports the uuid of the role, then of the card.
 */
class StoryDetailRoleCardAdapter(
    private val clickListener: (String, String) -> Unit
) : BaseStoryDetailAboutHorizontalAdapter<RoleCardComposite, StoryDetailRoleCardViewHolder>() {

    override fun onBindViewHolder(holder: StoryDetailRoleCardViewHolder, position: Int) {
        val roleCardComposite = items[position]
        holder.bind(roleCardComposite)

        // The listener is set on each bind from this row's pair, so the reported uuids belong to
        // the row being shown.
        holder.itemView.setOnClickListener {
            clickListener(roleCardComposite.role.uuid, roleCardComposite.roleCard.uuid)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoryDetailRoleCardViewHolder {
        return StoryDetailRoleCardViewHolder.create(parent)
    }
}
