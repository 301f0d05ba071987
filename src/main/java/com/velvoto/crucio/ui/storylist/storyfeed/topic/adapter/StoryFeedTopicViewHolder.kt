/*
 * Binds a topic row: the cover thumbnail is requested at half the screen width, and the
 * description view is hidden when there is no text.
 */
package com.velvoto.crucio.ui.storylist.storyfeed.topic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemStoryFeedTopicBinding

import screen.ScreenUtils
import app.image.ImageUrlBuilder as ImageUrlHelper

import unnamed.TopicBean as Topic

class StoryFeedTopicViewHolder(private val binding: ItemStoryFeedTopicBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(topic: Topic) = binding.run {
        // On a 1080-pixel-wide screen, the thumbnail is requested at 540 pixels wide.
        imageView.setImageURI(ImageUrlHelper.buildThumbUrl(topic.coverUuid, ScreenUtils.getScreenSize(imageView.context).width / 2))

        if (topic.fullDesc.isNullOrEmpty()) {
            // Visibility is set on both branches because recycled holders keep the state from
            // their previous bind.
            textView.visibility = View.GONE
        } else {
            textView.visibility = View.VISIBLE
            textView.text = topic.fullDesc
        }
    }

    companion object factory {
        fun create(parent: ViewGroup): StoryFeedTopicViewHolder {
            // The binding is inflated with attachToRoot false, so the RecyclerView attaches the
            // view itself.
            return StoryFeedTopicViewHolder(ItemStoryFeedTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
