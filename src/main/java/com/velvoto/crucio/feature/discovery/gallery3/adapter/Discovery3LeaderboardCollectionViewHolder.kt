/*
 * Binds one collection row: rank badge, cover image, name, and the tap handlers that carry
 * tracking params. The params come from DimenUtils.copyParams on the adapter's shared
 * clickListener, and this row's collection and story are then added to them. Those params feed
 * both the uniExView binding through ProfileNavigator and the click dispatcher for the whole row.
 */
package com.velvoto.crucio.feature.discovery.gallery3.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.ItemDiscovery3LeaderboardCollectionBinding
import unnamed.ClickDispatcher
import unnamed.CollectionItem
import unnamed.DimenUtils
import unnamed.ParamsBuilder
import unnamed.ProfileNavigator
import unnamed.ReaderNavigator
import unnamed.UiHelper

class Discovery3LeaderboardCollectionViewHolder(val binding: ItemDiscovery3LeaderboardCollectionBinding) : RecyclerView.ViewHolder(binding.root), ReaderNavigator {
    private val imageSize = DimenUtils.dpToPx(160)

    fun bind(rankItem: CollectionItem.CollectionModel, position: Int, clickListener: ParamsBuilder) {
        val storyComposite = rankItem.storyComposite
        val params = DimenUtils.copyParams(clickListener)

        binding.apply {
            val collection = storyComposite.collection
            // Unlike AI character rows, ranks past the third take their badge colour from the
            // collection's cover dominant colour rather than one fixed colour.
            val rankColor = when (position) {
                0 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_1)
                1 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_2)
                2 -> ContextCompat.getColor(itemView.context, R.color.common_rank_top_3)
                else -> UiHelper.adjustHexColor(collection.coverDominantColor)
            }

            this.rankView.background = DimenUtils.createRankBackground(
                rankColor,
                ContextCompat.getDrawable(App.getContext(), R.drawable.ic_bg_discovery_rank_number_3)
            )

            this.rankView.text = "${position + 1}"

            this.coverView.setImageURI(ApiUrl.Image.avatarUrl(imageSize, collection.coverUuid))
            this.nameView.text = collection.name

            // The params record bindingAdapterPosition, while the badge text comes from the
            // position argument given to bind.
            params.putCollectionStory(collection, storyComposite.story, bindingAdapterPosition)
            ProfileNavigator.bind(this.uniExView, params)
            // The row's click goes through ClickDispatcher, given the params, this holder as the
            // ReaderNavigator, the story composite and 21.
            itemView.setOnClickListener(ClickDispatcher(params, this@Discovery3LeaderboardCollectionViewHolder, storyComposite, 21))
        }
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, root: ViewGroup): Discovery3LeaderboardCollectionViewHolder {
            val binding = ItemDiscovery3LeaderboardCollectionBinding.inflate(layoutInflater, root)
            return Discovery3LeaderboardCollectionViewHolder(binding)
        }
    }
}
