/*
 * Binds role cards into a horizontal list, matching items by the card's uuid for diffing. Each
 * item shows the card image at its holder's size and the card name, and a tap reports both the
 * owning role's uuid and the card's uuid.
 */
package com.velvoto.crucio.feature.story.storydetail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStoryDetailRoleCardBinding
import com.velvoto.crucio.feature.story.storydetail.about.viewholder.StoryDetailRoleCardViewHolder
import unnamed.RoleCardComposite

class StoryDetailRoleCardAdapter(val itemClickListener: (String, String) -> Unit) : BaseStoryDetailAboutHorizontalAdapter<RoleCardComposite, RecyclerView.ViewHolder>(DataClassDiffCallback { composite: RoleCardComposite -> composite.roleCard.uuid }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStoryDetailRoleCardBinding.inflate(LayoutInflater.from(parent.context), parent)!!
        return StoryDetailRoleCardViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val composite = getItem(position) as RoleCardComposite
        val roleCard = composite.roleCard
        val binding = (holder as StoryDetailRoleCardViewHolder).binding

        binding.apply {
            imageView.setImageURI(ApiUrl.Image.buildUrlOn(roleCard.imageUuid, holder.sizePx))
            nameView.apply {
                text = roleCard.name
                refreshStyle()
            }

            // The role uuid comes first and the card uuid second; the horizontal list binder
            // forwards them in that order to onItemClick.
            holder.itemView.setOnClickListener { itemClickListener(roleCard.roleUuid, roleCard.uuid) }
        }
    }
}
