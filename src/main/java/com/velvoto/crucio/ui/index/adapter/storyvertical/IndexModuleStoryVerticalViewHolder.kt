/*
 * Binds a story collection into a vertical list row. The row shows the cover, name and intro, and
 * for longer stories a badge saying whether the story is continued or completed. It also shows up
 * to three tags joined by separators and the writers' avatars with an author line. Its tracking
 * and click handling match the subscription cell, except that the callback is required here.
 */
package com.velvoto.crucio.ui.index.adapter.storyvertical

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemIndexModuleStoryVerticalBinding
import com.velvoto.crucio.tools.media.setDominantColorBackground
import com.velvoto.crucio.tools.track.TrackData
import com.velvoto.crucio.ui.index.adapter.ClickCallback
import com.velvoto.crucio.ui.index.adapter.IndexBaseAdapter
import unnamed.StoryComposite
import app.image.ImageUrlBuilder as ImageUrlHelper
import screen.ScreenUtils
import analytics2.IndexTrack

class IndexModuleStoryVerticalViewHolder(
    val binding: ItemIndexModuleStoryVerticalBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once per holder from the dimension resource and used to size every cover URL it
     * requests.
     */
    val coverWidth = ScreenUtils.getDimensionPixelSize(itemView.context, R.dimen.story_vertical_cover_w)

    fun bind(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback) {
        binding.coverView.apply {
            setImageURI(ImageUrlHelper.buildImageUrl(storyComposite.collection.coverUuid, coverWidth))
            setDominantColorBackground(storyComposite.collection.coverDominantColor)
        }
        binding.nameView.text = storyComposite.collection.name
        binding.descView.apply {
            text = storyComposite.getIntro()
            setTextColor(ContextCompat.getColor(context, R.color.content_secondary))
        }
        // Short-text stories have no serial status, so the badge is hidden. Other stories show "to
        // be continued" or "completed" from the toBeContinued flag.
        if (storyComposite.isShortText()) {
            binding.typeView.visibility = View.GONE
        } else {
            binding.typeView.visibility = View.VISIBLE
            binding.typeTextView.text = App.getContext().getString(if (storyComposite.collection.toBeContinued) R.string.story_to_be_continued else R.string.story_completed)
            binding.typeView.setBackgroundColor(IndexBaseAdapter.adjustCoverColor(storyComposite.collection.coverDominantColor))
        }
        bindTags(storyComposite)
        bindAvatars(storyComposite)
        bindTrackAndClick(storyComposite, trackData, clickCallback)
    }

    /**
     * At most the first three tags are used. A separator is added only when a next tag exists and
     * is not empty. Example: ["A", "", "B", "C"] is cut to ["A", "", "B"]. No separator follows
     * "A", then " / " follows the empty tag, giving "A / B".
     */
    fun bindTags(storyComposite: StoryComposite) {
        val maxCount = 3
        binding.tagView.apply {
            val tagNames = storyComposite.collection.tagNames
            if (tagNames.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val items = if (tagNames.size > maxCount) {
                    tagNames.subList(0, maxCount)
                } else {
                    tagNames
                }
                // Join the tags with " / ", skipping the separator before an empty tag
                val spannable = SpannableStringBuilder()
                items.forEachIndexed { index, name ->
                    spannable.append(name)
                    if (index + 1 < items.size && items[index + 1].isNotEmpty()) {
                        spannable.append(" / ")
                    }
                }
                text = SpannedString(spannable)
            }
        }
    }

    fun bindAvatars(storyComposite: StoryComposite) {
        // A null or empty writer list hides the whole avatar block and returns before any avatars
        // or text are bound.
        if (storyComposite.writers.isNullOrEmpty()) {
            binding.avatarLayout.visibility = View.GONE
            return
        }
        binding.avatarLayout.visibility = View.VISIBLE
        // Writers without an avatar id are dropped, so the avatar list can be shorter than the
        // writer list.
        binding.avatarListView.bindAvatars(storyComposite.writers.mapNotNull { it.avatarUuid })
        binding.avatarTextView.text = storyComposite.getAuthorText()
    }

    private fun bindTrackAndClick(storyComposite: StoryComposite, trackData: TrackData, clickCallback: ClickCallback) {
        // The adapter position is recorded at bind time, and the click listener below captures
        // this trackData.
        trackData.putCollection(storyComposite.collection, storyComposite.story, bindingAdapterPosition)
        IndexTrack.bindStoryExposure(binding.trackEventView, trackData)
        itemView.setOnClickListener {
            IndexTrack.trackStoryClick(trackData)
            clickCallback.onStoryClick(storyComposite)
        }
    }

    companion object {
        fun create(parent: ViewGroup): IndexModuleStoryVerticalViewHolder {
            val binding = ItemIndexModuleStoryVerticalBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return IndexModuleStoryVerticalViewHolder(binding)
        }
    }
}
