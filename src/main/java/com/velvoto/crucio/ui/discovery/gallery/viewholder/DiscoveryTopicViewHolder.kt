/*
 * Shows one discovery topic as a cover image, a name and an optional description. The cover URL is
 * requested at a width computed once per holder for a two-column layout.
 */
package com.velvoto.crucio.ui.discovery.gallery.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.databinding.ItemDiscoveryTopicBinding
import fa.DiscoveryTopic
import density.DensityUtils
import screen.ScreenUtils
import wa.ImageUrls

class DiscoveryTopicViewHolder(private val binding: ItemDiscoveryTopicBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Two columns with 20dp side margins and a 15dp gap. With 1080px width, 60px and 45px: (1080 -
     * 120 - 45) / 2 = 457.
     */
    private val imageSize: Int = (ScreenUtils.getScreenSize(binding.root.context).width - DensityUtils.dpToPx(20) * 2 - DensityUtils.dpToPx(15)) / 2

    companion object TopicViewHolderFactory {
        fun create(viewGroup: ViewGroup): DiscoveryTopicViewHolder {
            val binding = ItemDiscoveryTopicBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return DiscoveryTopicViewHolder(binding)
        }
    }

    fun bindTopic(topic: DiscoveryTopic) {
        binding.coverView.setImageURI(ImageUrls.getImageUrl(topic.coverUuid, imageSize))
        // The topic name goes into subtitleView, while the description fills titleView below.
        binding.subtitleView.text = topic.name
        val titleView = binding.titleView
        // A null or empty description sets titleView to GONE, so the row collapses instead of
        // leaving an empty line.
        if (!topic.description.isNullOrEmpty()) {
            titleView.visibility = View.VISIBLE
            titleView.text = topic.description
        } else {
            titleView.visibility = View.GONE
        }
    }
}
