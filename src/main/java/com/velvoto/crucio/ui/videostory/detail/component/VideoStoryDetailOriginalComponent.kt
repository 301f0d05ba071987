/*
 * Shows a card for the original story tied to a video story: cover, collection name, an action
 * label and the writers. bindOriginal is the entry point. It hides the card when there is no
 * composite or no chapter, and otherwise bindOriginalDetails fills the card and calls bindWriters.
 * Tapping the card posts a StoryClickEvent carrying the composite on the event bus, so subscribers
 * decide what happens next.
 */
package com.velvoto.crucio.ui.videostory.detail.component

import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeVideoStoryDetailOriginalBinding
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import app.image.ImageUrlBuilder as ImageUrlHelper
import unnamed.StoryComposite
import unnamed.DimenUtils
import event.StoryClickEvent
import li.etc.skycommons.eventbus.EventBusHelper

class VideoStoryDetailOriginalComponent : ComponentBinding<IncludeVideoStoryDetailOriginalBinding>() {
    fun bindWriters(storyComposite: StoryComposite) {
        val writers = storyComposite.writers
        // Both views have their visibility set in each branch, so rebinding a composite without
        // writers hides what an earlier bind showed.
        if (writers.isNullOrEmpty()) {
            viewBinding.avatarListView.isVisible = false
            viewBinding.authorTextView.isVisible = false
        } else {
            viewBinding.avatarListView.isVisible = true
            viewBinding.authorTextView.isVisible = true

            // Writers without an avatarUuid are dropped, so three writers with one null uuid show
            // two avatars. The text comes from authorName, not from the writers list.
            viewBinding.avatarListView.setAvatarUuids(writers.mapNotNull {
                it.avatarUuid
            })
            viewBinding.authorTextView.text = storyComposite.authorName
        }
    }

    fun bindOriginal(originalStoryComposite: StoryComposite?) {
        // Without a story chapter the original card is hidden
        if (originalStoryComposite == null || originalStoryComposite.storyChapter == null) {
            viewBinding.root.isVisible = false
            return
        } else {
            viewBinding.root.isVisible = true
        }

        bindOriginalDetails(originalStoryComposite)
    }

    private fun bindOriginalDetails(originalStoryComposite: StoryComposite) {
        // The cover URL is requested for a size of 48 dp converted to pixels.
        viewBinding.coverImage.setImageURI(ImageUrlHelper.getImageUrl(originalStoryComposite.seriesCollection.coverUuid, DimenUtils.dpToPx(48)))
        viewBinding.infoText.text = originalStoryComposite.seriesCollection.name
        // The continues flag picks the string, and both strings are formatted with storyCount.
        viewBinding.actionButton.text = App.getContext().getString(
            if (originalStoryComposite.seriesCollection.toBeContinued) {
                R.string.video_story_detail_card_action_series
            } else {
                R.string.video_story_detail_card_action_single
            },
            originalStoryComposite.seriesCollection.storyCount)
        bindWriters(originalStoryComposite)
        // The listener is replaced on each bind and captures the composite bound this time.
        viewBinding.cardLayout.setOnClickListener { onOriginalClick(originalStoryComposite) }
    }

    private fun onOriginalClick(storyComposite: StoryComposite) {
        EventBusHelper.post(StoryClickEvent(storyComposite))
    }

}
