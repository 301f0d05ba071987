package com.velvoto.crucio.ui.storylist.storyfeed.topic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velvoto.crucio.databinding.ItemStoryFeedTopicBinding

import ek.getScreenSize
import app.image.ImageUrlBuilder as ImageUrlHelper

import xa.Topic

class StoryFeedTopicViewHolder(private val binding: ItemStoryFeedTopicBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(topic: Topic) = binding.run {
        // The thumbnail is requested at half the screen width, for example 540 px on a 1080 px
        // wide screen.
        cover.setImageURI(ImageUrlHelper.buildThumbUrl(topic.coverUuid, cover.context.getScreenSize().width / 2))

        // Holders are recycled, so visibility is set in both branches.
        if (topic.subtitle.isNullOrEmpty()) {
            subtitle.visibility = View.GONE
        } else {
            subtitle.visibility = View.VISIBLE
            subtitle.text = topic.subtitle
        }
    }

    companion object factory {
        fun create(parent: ViewGroup): StoryFeedTopicViewHolder {
            return StoryFeedTopicViewHolder(ItemStoryFeedTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
