/*
 * Binds role card items to profile list rows, showing the card image, its name and, when present,
 * its collection name, with text colours picked by dark mode. Items are diffed by the role card
 * uuid, and a tap reports the row position and uuids to the caller.
 */
package com.velvoto.crucio.feature.role.card.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.lanravel.skypaging.DataClassDiffCallback
import app.lanravel.skypaging.SkyPagingAdapter
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemProfileRoleCardBinding
import com.velvoto.theme.R
import unnamed.RoleCardComposite

/**
 * isDarkMode goes to each view holder it creates, and bindItem reads the flag from the holder, not
 * from the adapter.
 */
class ProfileRoleCard2Adapter(
    private val isDarkMode: Boolean = false,
    val onItemClick: (position: Int, roleUuid: String, storyUuid: String) -> Unit,
) : SkyPagingAdapter<RoleCardComposite, ProfileRoleCardViewHolder>(
    diffCallback = DataClassDiffCallback<RoleCardComposite> { it.roleCard.uuid }
) {
    companion object {
        const val VIEW_TYPE = 0
    }

    // The row is inflated unattached because RecyclerView adds it to the parent itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRoleCardViewHolder {
        return ProfileRoleCardViewHolder(
            ItemProfileRoleCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            isDarkMode
        )
    }

    override fun bindItem(item: RoleCardComposite, holder: ProfileRoleCardViewHolder, position: Int) {
        val roleCard = item.roleCard
        val collection = item.collection

        // Use the larger image width when the item is wider than the small one
        holder.binding.avatarView.setImageURI(
            ApiUrl.Image.buildUrl(
                if (holder.imageSize > ApiUrl.Image.size120Small) {
                    ApiUrl.Image.size240
                } else {
                    ApiUrl.Image.size120Small
                },
                roleCard.imageUuid,
                ApiUrl.Image.format
            )
        )
        holder.binding.nameView.apply {
            setTextColor(
                ContextCompat.getColor(
                    context,
                    if (holder.isDarkMode) R.color.theme_text_90_night else R.color.theme_text_90
                )
            )
            //名字
            text = roleCard.name
        }
        holder.binding.collectionNameView.apply {
            // A card without a collection hides the line entirely; the other branch sets VISIBLE
            // again because a recycled row may have been hidden by an earlier item.
            if (collection == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (holder.isDarkMode) R.color.theme_text_60_night else R.color.theme_text_60
                    )
                )
                // 作品名
                text = collection.name
            }
        }
        // The listener is replaced on each bind; the position is read at click time so it follows
        // moved items, and may be NO_POSITION (-1) if the row is being removed.
        holder.itemView.setOnClickListener {
            onItemClick(holder.bindingAdapterPosition, roleCard.uuid, roleCard.collectionUuid)
        }
    }
}
