/*
 * Binds paged roles into rows showing a thumbnail, name and optional summary. Items are diffed by
 * role uuid, and the tapped role goes to the click callback. Every view type uses the holder from
 * AiCharacterCreateFromRoleViewHolder.create.
 */
package com.velvoto.crucio.feature.ai.create_from_collection.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.RoleBean
import unnamed.ViewUtils

class AiCharacterCreateFromRoleAdapter(
    val itemClickCallback: (RoleBean) -> Unit
) : SkyPagingAdapter<RoleBean, RecyclerView.ViewHolder>(
    DataClassDiffCallback<RoleBean> { it.uuid }
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    override fun bindItem(item: RoleBean, holder: RecyclerView.ViewHolder, position: Int) {
        val role = item
        val vh = holder as AiCharacterCreateFromRoleViewHolder
        val binding = vh.binding

        val avatarView = binding.avatarView
        val nameView = binding.nameView
        val descView = binding.descView

        // The thumbnail is requested at the holder's avatarSize, 50dp in pixels.
        avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(vh.avatarSize, role.avatarUuid))
        nameView.text = role.name

        val summary = role.summary
        // An empty summary hides the description view instead of showing a blank line.
        if (summary.isNotEmpty()) {
            ViewUtils.showText(descView, 0, summary)
        } else {
            descView.visibility = View.GONE
        }

        // Rebinding replaces the listener, so a recycled row reports its current role.
        vh.itemView.setOnClickListener { itemClickCallback(role) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return AiCharacterCreateFromRoleViewHolder.create(parent)
    }
}
