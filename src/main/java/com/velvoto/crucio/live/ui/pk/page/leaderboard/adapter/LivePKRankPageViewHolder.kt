/*
 * Binds one leaderboard row: the avatar and its widget, the name, the score, and a rank number
 * whose style depends on the rank. The Factory inflates the row's binding.
 */
package com.velvoto.crucio.live.ui.pk.page.leaderboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalrilor.ad.R
import com.velvoto.crucio.databinding.ItemLivePkRankPageBinding
import unnamed.DimenUtils
import image.ImageUrls
import livemodel.LiveEndingItem

class LivePKRankPageViewHolder(
    private val binding: ItemLivePkRankPageBinding
) : RecyclerView.ViewHolder(binding.root) {
    private val avatarSize = DimenUtils.dpToPx(45)

    fun bind(model: LiveEndingItem) {
        val user = model.user
        binding.avatarImage.setImageURI(ImageUrls.buildImageUrl(user.avatarUuid, avatarSize))
        binding.liveAvatar.bindWidget(user.avatarWidgetUuid, avatarSize)
        binding.nameText.text = user.name
        binding.actionButton.text = model.score.toString()
        // The rank comes from the row's position in the adapter, not from the score, so rows are
        // ranked in the order the list supplies them; for example, position 2 gives rank 3.
        val rank = bindingAdapterPosition + 1
        // The first three ranks get the highlighted badge style
        val isTopRank = rank < 4
        binding.rankView.visibility = if (isTopRank) View.VISIBLE else View.GONE
        binding.infoText.text = rank.toString()
        // Ranks 1 to 3 use white from the imported R; from position 3 on, that is rank 4, the text
        // takes the app's text_primary at 15sp.
        binding.infoText.setTextColor(ContextCompat.getColor(binding.infoText.context, if (isTopRank) R.color.white else com.velvoto.crucio.R.color.text_primary))
        binding.infoText.textSize = if (isTopRank) 18f else 15f
    }

    companion object Factory {
        fun create(parent: ViewGroup): LivePKRankPageViewHolder {
            // The view is inflated with attachToRoot false, because RecyclerView attaches the item
            // view itself.
            return LivePKRankPageViewHolder(ItemLivePkRankPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
