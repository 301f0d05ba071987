/*
 * Shows a list of CollectionRole items as avatar-and-name cells. Each bind loads a thumbnail sized
 * by the holder, draws a red or blue border overlay depending on isHot, and routes taps to
 * itemClick. List updates are diffed by DataClassDiffCallback, using a string key taken from each
 * item.
 */
package com.velvoto.crucio.feature.profile.me.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileRoleBinding
import unnamed.AccessorFunction
import unnamed.CollectionRole

class ProfileMeRoleAdapter(val itemClick: (CollectionRole) -> Unit) : ListAdapter<CollectionRole, RecyclerView.ViewHolder>(DataClassDiffCallback(AccessorFunction(26.toByte()) as (CollectionRole) -> String)) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileMeRoleViewHolder(ItemProfileRoleBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ProfileMeRoleViewHolder.
        val viewHolder = holder as ProfileMeRoleViewHolder
        val model = getItem(position)
        with(viewHolder.binding) {
            avatarView.hierarchy.setOverlayImage(ContextCompat.getDrawable(avatarView.context,
                if (model.isHot) R.drawable.ic_profile_role_border_red else R.drawable.ic_profile_role_border_blue))
            avatarView.setImageURI(ApiUrl.Image.thumbnailUrl(viewHolder.avatarSize, model.avatarUuid))
            nameView.text = model.name
            // The listener is set anew on every bind, so a recycled holder reports the item it
            // shows now rather than one it showed earlier.
            viewHolder.itemView.setOnClickListener { itemClick.invoke(model) }
        }
    }
}
