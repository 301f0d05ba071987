/*
 * Fills the short-collection detail header from the repository's collection: cover, name, word
 * count, mark, one of label, badge or status, description, note, an optional notice and a
 * horizontal tag list. Each bind call sets the visibility of every view it touches, except the
 * label, badge and status trio, which keeps its previous state when none of its cases applies.
 * bindStory fills the single story's rows on its own and can be called apart from bind.
 */
package com.velvoto.crucio.feature.ugc_short.detail.component

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.databinding.IncludeSugcDetailHeaderBinding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc.detail.UgcDetailRepository
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import com.velvoto.crucio.ui.recyclerview.layoutmanager.LinearLayoutManagerFixed
import kotlin.LazyThreadSafetyMode
import unnamed.DimenUtils
import unnamed.SugcDetailHeaderCallback
import unnamed.UgcStoryBean

class SugcDetailHeaderComponent(val callback: SugcDetailHeaderCallback) : BaseContract.ComponentBinding<IncludeSugcDetailHeaderBinding>() {
    /**
     * Resolved once at construction; it is the size passed into the avatar URL, which is why
     * coverWidth reports the same number.
     */
    private val coverSize: Int = DimenUtils.getDimensionPixelSize(App.getContext(), R.dimen.cover_size_120)

    /** The cover's decode width, for callers that load the same cover (the page background tint). */
    val coverWidth: Int
        get() = coverSize
    /**
     * Built on the first bind that has tags; NONE does no synchronization, so that first access
     * must not race with another thread.
     */
    private val tagAdapter by lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailHeaderTagAdapter()
    }

    fun bind(repository: UgcDetailRepository) {
        val collection = repository.collection
        val labelText = collection.labelText
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
        binding.nameView.text = repository.getCollectionName()
        // The count gets the 字 suffix, so a wordCount of 1200 shows as "1200字".
        binding.wordCountView.text = "${collection.wordCount}字"
        binding.markView.isVisible = collection.showMark

        // The label takes precedence over the badge and the status view.
        when {
            // Both label text and label URL must be non-empty; text without a URL falls through to
            // the badge, then the status check, and if neither flag is set the three views keep
            // their old visibility.
            !labelText.isNullOrEmpty() && !collection.labelUrl.isNullOrEmpty() -> {
                binding.labelView.text = labelText
                binding.labelView.isVisible = true
                binding.statusView.isVisible = false
                binding.badgeView.isVisible = false
            }
            collection.showBadge -> {
                binding.labelView.isVisible = false
                binding.statusView.isVisible = false
                binding.badgeView.isVisible = true
            }
            collection.showStatus -> {
                binding.labelView.isVisible = false
                binding.statusView.isVisible = true
                binding.badgeView.isVisible = false
            }
        }

        binding.descView.text = collection.desc
        binding.noteView.text = collection.note

        val notice = collection.notice
        // A null or empty notice hides both the icon and the text.
        if (!notice.isNullOrEmpty()) {
            binding.noticeIconView.isVisible = true
            binding.noticeView.isVisible = true
            binding.noticeView.text = notice
        } else {
            binding.noticeIconView.isVisible = false
            binding.noticeView.isVisible = false
        }

        val tags = collection.tags
        if (!tags.isNullOrEmpty()) {
            binding.tagRecyclerView.isVisible = true
            // The identity check sets the layout manager and adapter only the first time, so later
            // binds just hand a new list to the same adapter.
            if (binding.tagRecyclerView.adapter !== tagAdapter) {
                binding.tagRecyclerView.layoutManager = LinearLayoutManagerFixed(binding.tagRecyclerView.context, RecyclerView.HORIZONTAL, false)
                binding.tagRecyclerView.adapter = tagAdapter
            }
            tagAdapter.submitList(tags)
        } else {
            // A null or empty tag list only hides the view, leaving the adapter's last list in
            // place.
            binding.tagRecyclerView.isVisible = false
        }
    }

    /**
     * The story part of the header (a short collection holds one story): its title, state, click
     * and like counts.
     */
    fun bindStory(story: UgcStoryBean) {
        binding.storyTitleView.text = story.name
        binding.storyStateView.text = story.statusText
        // The state row is hidden whenever statusText is empty.
        binding.storyStateView.isVisible = story.statusText.isNotEmpty()
        binding.storyClickCountView.text = story.clickCountText
        binding.storyLikeCountView.text = story.likeCountText
    }
}
