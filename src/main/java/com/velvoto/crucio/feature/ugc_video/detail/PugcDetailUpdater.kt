/*
 * Repaints the collection detail screen each time a flow emits Unit. The emission carries no data:
 * emit reads everything from the activity's repository at that moment. It starts bindUgcCollection
 * in the activity's lifecycle scope, rebinds the toolbar and the header, then sets the sort icon,
 * the story count and the sort buttons. The header is filled by a private extension kept separate
 * from PugcDetailHeaderComponent.bindData, with its own field sources and view precedence.
 */
package com.velvoto.crucio.feature.ugc_video.detail

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ugc.detail.PugcDetailRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.TimeFormatter

class PugcDetailUpdater(private val activity: PugcDetailActivity2) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Launched rather than awaited, so emit goes on without waiting for bindUgcCollection to
        // finish.
        activity.lifecycleScope.launch {
            activity.bindUgcCollection()
        }
        activity.toolbarComponent.value.bindDetail(activity.repository)
        activity.headerComponent.value.bind(activity.repository)
        // The icon shows only for two or more stories: a storyCount of 1 hides it and 2 shows it.
        activity.binding.sortIcon.isVisible = activity.repository.collection.storyCount > 1
        // The icon comes from the adapter's current order, not from toBeContinued below.
        activity.binding.sortIcon.setImageResource(if (activity.adapter.isDescending) R.drawable.ic_v5_sort_desc else R.drawable.ic_v5_sort_asc)
        activity.binding.storyCountView.text = App.getContext().getString(R.string.collection_story_count_format, activity.repository.collection.storyCount)

        // Exactly one sort button is selected: a continuing collection selects descending with
        // left gravity, otherwise ascending with right gravity.
        if (activity.repository.collection.toBeContinued) {
            activity.binding.sortDescButton.isSelected = true
            activity.binding.sortAscButton.isSelected = false
            activity.binding.sortContainer.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.LEFT
            }
        } else {
            activity.binding.sortDescButton.isSelected = false
            activity.binding.sortAscButton.isSelected = true
            activity.binding.sortContainer.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.RIGHT
            }
        }
    }

    /**
     * Differs from bindData: the title comes from repository.getCollectionName(), the intro from
     * desc, and the duration goes through a format string. Tags are otherTagNames only, and
     * lockView.isActivated is left unchanged.
     */
    private fun PugcDetailHeaderComponent.bind(repository: PugcDetailRepository) {
        val collection = repository.collection
        val binding = this.binding

        binding.coverView.setImageURI(ApiUrl.getImageAvatarUrl(coverSize, collection.coverUuid))

        binding.storyTitleView.text = repository.getCollectionName()
        binding.storyDurationView.text = App.getContext().getString(R.string.ugc_total_duration_format, TimeFormatter.formatDurationClock(collection.videoDuration))

        val coverText = collection.coverText
        val coverTips = collection.coverTips
        // Precedence is lock, then review, then edit; the lock needs both texts non-empty. If none
        // applies, the three views are hidden.
        if (!coverText.isNullOrEmpty() && !coverTips.isNullOrEmpty()) {
            binding.lockView.visibility = View.VISIBLE
            binding.editView.visibility = View.GONE
            binding.reviewView.visibility = View.GONE

            // coverTips only gates whether the lock view shows; only coverText is displayed.
            binding.lockView.text = coverText
        } else if (collection.isInReview) {
            binding.lockView.visibility = View.GONE
            binding.editView.visibility = View.GONE
            binding.reviewView.visibility = View.VISIBLE
        } else if (collection.allowEditInfo) {
            binding.lockView.visibility = View.GONE
            binding.editView.visibility = View.VISIBLE
            binding.reviewView.visibility = View.GONE
        } else {
            binding.lockView.visibility = View.GONE
            binding.editView.visibility = View.GONE
            binding.reviewView.visibility = View.GONE
        }

        binding.storyClickCountView.text = collection.clickCountText
        binding.storyLikeCountView.text = collection.likeCountText
        binding.storyCommentCountView.text = collection.commentCountText
        binding.storySubscribedCountView.text = collection.subscribeCountText

        val desc = collection.desc
        // The expand/collapse control follows desc, so a null or empty desc hides it along with
        // the text.
        if (!desc.isNullOrEmpty()) {
            binding.expandCollapseView.visibility = View.VISIBLE
            binding.introductionView.visibility = View.VISIBLE
            binding.introductionView.text = desc
        } else {
            binding.expandCollapseView.visibility = View.GONE
            binding.introductionView.visibility = View.GONE
        }

        val tags = collection.otherTagNames
        // When tags are null or empty the adapter is neither reset nor created, so it keeps
        // whatever tags it held before.
        if (!tags.isNullOrEmpty()) {
            binding.tagRecyclerView.visibility = View.VISIBLE

            val adapter = tagAdapter.value
            // The names pass unfiltered, so empty strings and duplicates reach the adapter.
            adapter.reset(tags)
        } else {
            binding.tagRecyclerView.visibility = View.GONE
        }
    }
}
