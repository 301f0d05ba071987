/*
 * Shows role cards, where each RoleCardComposite pairs a role with one of its cards. Each row
 * shows only the card's image and name. A tap reports both the role's uuid and the card's uuid, so
 * the receiver knows which role the card belongs to. Diffing uses ItemIdentifier(2).
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemStory3DetailRoleCardBinding
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailRoleCardViewHolder
import unnamed.ItemIdentifier
import unnamed.RoleCardComposite

class Story3DetailRoleCardAdapter(
    private val itemClickListener: (String, String) -> Unit
) : ListAdapter<RoleCardComposite, RecyclerView.ViewHolder>(
    DataClassDiffCallback(ItemIdentifier(2))
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemStory3DetailRoleCardBinding.inflate(LayoutInflater.from(parent.context), parent)
        return Story3DetailRoleCardViewHolder(binding)
    }

    /**
     * The cast assumes onCreateViewHolder is the only source of holders, which holds because it
     * creates a single holder type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as Story3DetailRoleCardViewHolder
        val item = getItem(position)
        val roleCard = item.roleCard
        viewHolder.binding.apply {
            imageView.setImageURI(ApiUrl.Image.getImageUrl(roleCard.imageUuid, viewHolder.size))
            nameView.text = roleCard.name
        }

        holder.itemView.setOnClickListener {
            // The argument order is role uuid first, then card uuid; swapping them here would
            // silently swap them for the receiver.
            itemClickListener(item.role.uuid, roleCard.uuid)
        }
    }
}
