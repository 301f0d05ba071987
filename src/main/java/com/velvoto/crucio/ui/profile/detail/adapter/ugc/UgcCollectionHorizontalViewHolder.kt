/*
 * Renders one UGC collection cover card in a horizontal list. The card has a title with a fallback
 * string, a cover image sized from a dimension resource, and at most one type badge. A tap hands
 * the whole ProfileHeader to the optional listener.
 */
package com.velvoto.crucio.ui.profile.detail.adapter.ugc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ugc.ProfileHeader
import app.image.ImageUrlBuilder
import unnamed.DimenUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemProfileUgcCollectionCoverBinding

class UgcCollectionHorizontalViewHolder(
    private val binding: ItemProfileUgcCollectionCoverBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Read once per holder through the application context and used as the requested cover size in
     * the image URL.
     */
    private val coverSize = DimenUtils.getPixelSize(App.getContext(), R.dimen.profile_home_ugc_collection_cover_size)

    fun bind(ugcCollectionComposite: ProfileHeader, itemClickListener: ((ProfileHeader) -> Unit)?) {
        val title = ugcCollectionComposite.collection.title
        // A null or empty title falls back to the default collection title resource.
        binding.titleView.text = if (title.isNullOrEmpty()) {
            App.getContext().getString(R.string.ugc_collection_default_title)
        } else {
            title
        }
        val coverUrl = ImageUrlBuilder.buildImageUrl(ugcCollectionComposite.collection.coverUuid, coverSize)
        binding.coverView.setImageURI(coverUrl)

        // Only the first matching case is shown. Signed beats short story, and short story beats
        // video story, so a signed short story gets only the signed badge. Every branch sets
        // visibility explicitly, so a recycled holder never keeps a stale badge.
        when {
            ugcCollectionComposite.collection.isSigned -> {
                binding.typeView.isVisible = true
                binding.typeView.text = "签约"
            }

            ugcCollectionComposite.isShortStory -> {
                binding.typeView.isVisible = true
                binding.typeView.text = "短篇"
            }

            ugcCollectionComposite.isVideoStory -> {
                binding.typeView.isVisible = true
                binding.typeView.text = "视频番"
            }

            else -> {
                binding.typeView.isGone = true
            }
        }

        // The click listener is replaced on each bind and captures the item just bound. A recycled
        // view therefore reports its current collection.
        binding.root.setOnClickListener {
            itemClickListener?.invoke(ugcCollectionComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup): UgcCollectionHorizontalViewHolder {
            val binding = ItemProfileUgcCollectionCoverBinding.inflate(LayoutInflater.from(parent.context), parent)
            return UgcCollectionHorizontalViewHolder(binding)
        }
    }
}
