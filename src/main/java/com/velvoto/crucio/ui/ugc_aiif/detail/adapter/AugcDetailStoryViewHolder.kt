/*
 * Renders one story row of the detail list. bind runs four steps in turn: index and description,
 * counts, status label, and action buttons, all read from an AugcStoryItem. When
 * isCollectionOffline is true, it replaces the story's own status and hides the edit and submit
 * actions; a null value is handled like false. Clicks are passed to an optional
 * StoryClickListener, so with a null listener they do nothing.
 */
package com.velvoto.crucio.ui.ugc_aiif.detail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import augc.AugcStoryItem
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemAugcDetailStoryBinding
import com.velvoto.crucio.feature.ugc_aiif.detail.adapter.AugcDetailAdapter

class AugcDetailStoryViewHolder(val binding: ItemAugcDetailStoryBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: AugcStoryItem, isCollectionOffline: Boolean?, clickListener: AugcDetailAdapter.StoryClickListener?) {
        bindInfo(model, clickListener)
        bindCounts(model)
        bindStatus(model, isCollectionOffline)
        bindActions(model, isCollectionOffline, clickListener)
    }

    fun bindInfo(model: AugcStoryItem, clickListener: AugcDetailAdapter.StoryClickListener?) {
        // story.index starts at zero and is shown plus one, so index 0 is formatted as story 1.
        binding.storyIndexView.text = App.context.getString(R.string.ugc_detail_story_order, model.story.index + 1)
        binding.storyDescView.run {
            val desc = model.story.description
            // A null or empty description hides the view with GONE so it leaves no blank gap; the
            // VISIBLE branch is needed because a recycled holder may still be hidden from an
            // earlier row.
            if (desc.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = desc
            }
        }

        binding.moreView.setOnClickListener {
            // The listener gets the tapped view along with the model.
            clickListener?.onStoryMoreClick(it, model)
        }
    }

    fun bindCounts(model: AugcStoryItem) {
        binding.run {
            // Counts are only shown for stories that have been published (released or later taken offline)
            if (model.ugcStory.status == "offline" ||
                model.ugcStory.status == "released") {

                storyLikeCountView.text = model.ugcStory.likeCount.toString()
                storyClickCountView.text = model.ugcStory.clickCount.toString()
                storyLikeCountView.isVisible = true
                storyClickCountView.isVisible = true
            } else {
                storyLikeCountView.isVisible = false
                storyClickCountView.isVisible = false
            }
            // The text count is shown for every status, for example 1200 words and 35 dialogs give
            // "1200字 · 35条".
            storyTextCountView.text = "${model.story.wordCount}字 · ${model.story.dialogCount}条"
        }
    }

    fun bindStatus(model: AugcStoryItem, isCollectionOffline: Boolean?) {
        binding.storyStatusView.run {
            // Only an explicit true overrides; null or false falls back to the model's own
            // statusText and statusColor resource.
            if (isCollectionOffline == true) {
                text = "已下架"
                setTextColor(ContextCompat.getColor(context, R.color.neutral_50))
            } else {
                text = model.statusText
                setTextColor(ContextCompat.getColor(context, model.statusColor))
            }
        }
    }

    fun bindActions(model: AugcStoryItem, isCollectionOffline: Boolean?, clickListener: AugcDetailAdapter.StoryClickListener?) {
        binding.characterEditorView.run {
            // Visibility is set in both branches on every bind, so a recycled row never keeps an
            // earlier row's state; the click listener is attached even when the view is hidden.
            visibility = if (model.ugcStory.characterEditable && isCollectionOffline != true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { clickListener?.onCharacterEditorClick(model) }
        }
        binding.storySubmitView.run {
            visibility = if (model.ugcStory.submittable && isCollectionOffline != true) {
                View.VISIBLE
            } else {
                View.GONE
            }
            setOnClickListener { clickListener?.onStorySubmitClick(model) }
        }

        // A tap anywhere else on the row opens the story through onStoryClick.
        binding.root.setOnClickListener { clickListener?.onStoryClick(model) }
    }

    companion object Factory {
        fun create(parent: ViewGroup): AugcDetailStoryViewHolder {
            // attachToParent is false because RecyclerView adds the item view to the parent
            // itself.
            return AugcDetailStoryViewHolder(ItemAugcDetailStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }
}
