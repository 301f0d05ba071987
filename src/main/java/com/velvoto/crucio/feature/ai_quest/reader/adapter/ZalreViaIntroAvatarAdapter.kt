/*
 * Shows a row of character avatar thumbnails and reports taps through a settable callback; the
 * list is replaced wholesale and every row is rebound.
 */
package com.velvoto.crucio.feature.ai_quest.reader.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.api.base.ApiUrl

import unnamed.CharacterBean

internal class ZalreViaIntroAvatarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Mutated in place by submitList; each bind position indexes into it directly.
     */
    val items = mutableListOf<CharacterBean>()
    /** The avatar tap; MultiActionClickListener2 case 16 reads it too. */
    var avatarClick: ((CharacterBean) -> Unit)? = null

    override fun getItemCount() = items.size

    /** Replaces the avatars and redraws the row. */
    fun submitList(list: List<CharacterBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ZalreViaIntroAvatarViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ZalreViaIntroAvatarViewHolder).apply {
            // The holder's avatar size sets the thumbnail size requested.
            val item = items[position]
            binding.rootView.setImageURI(ApiUrl.Image.thumbnailUrl(avatarSize, item.avatarUuid))
            // Each bind sets a new listener capturing this position's item, so a recycled view
            // reports its newest item; taps do nothing while avatarClick is null.
            itemView.setOnClickListener {
                avatarClick?.invoke(item)
            }
        }
    }
}
