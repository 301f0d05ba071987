/*
 * Binds a collection bean into the header layout, and answers three header taps with an offline
 * toast. bindData reads only the UgcCollectionBean it is given and writes every header view from
 * it. The tag adapter is created lazily on the first bind and is not synchronized, so it should be
 * touched from one thread only.
 */
package com.velvoto.crucio.feature.ugc_video.detail

import androidx.core.view.isVisible
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludePugcDetailHeader2Binding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import com.velvoto.crucio.api.base.ApiUrl
import unnamed.DimenUtils
import unnamed.TimeFormatter
import unnamed.ToastUtils
import unnamed.UgcCollectionBean
import unnamed.HeaderCallback3
import kotlin.LazyThreadSafetyMode

class PugcDetailHeaderComponent(val callback: HeaderCallback3) : BaseContract.ComponentBinding<IncludePugcDetailHeader2Binding>() {
    /**
     * Read once from a dimen resource when the component is built, then passed as the requested
     * pixel size for the cover image URL.
     */
    val coverSize = DimenUtils.getDimensionPixelSize2(App.getContext(), R.dimen.cover_size_120)
    /**
     * NONE mode skips locking, so two threads reaching the first access together could each build
     * an adapter; the first access happens in bindData.
     */
    val tagAdapter = lazy(LazyThreadSafetyMode.NONE) {
        UgcDetailHeaderTagAdapter()
    }

    /** Fills the header from the collection: cover, name, introduction, counts, state and tags. */
    fun bindData(collection: UgcCollectionBean) {
        binding.coverView.setImageURI(ApiUrl.Image.avatarUrl(coverSize, collection.coverUuid))
        binding.storyTitleView.text = collection.name
        // The introduction title and body use the same emptiness test, so they show or hide
        // together; an empty intro hides both.
        binding.introductionTitleView.isVisible = collection.intro.isNotEmpty()
        binding.introductionView.isVisible = collection.intro.isNotEmpty()
        binding.introductionView.text = collection.intro
        binding.storyDurationView.text = TimeFormatter.formatDurationClock(collection.videoDuration)
        binding.storyClickCountView.text = collection.clickCountText
        binding.storyCommentCountView.text = collection.commentCountText
        binding.storyLikeCountView.text = collection.likeCountText
        binding.storySubscribedCountView.text = collection.subscribeCountText
        binding.reviewView.isVisible = collection.isInReview
        // Edit hides while in review even if editing is allowed, so the review and edit views are
        // never both visible.
        binding.editView.isVisible = !collection.isInReview && collection.allowEditInfo
        binding.lockView.isVisible = collection.allowEditEnableAutoProfitLock
        // The activated state follows enableAutoProfitLock even when the lock view is hidden.
        binding.lockView.isActivated = collection.enableAutoProfitLock
        // Order is top tag, sub tag, then the others, with empty names dropped: top "", sub "A",
        // others ["B", ""] gives ["A", "B"]. Duplicates are kept.
        val tags = (listOf(collection.topTagName, collection.subTagName) + collection.otherTagNames).filter { it.isNotEmpty() }
        // An empty list still reaches submitList, so the adapter's old tags are cleared as the
        // list hides.
        binding.tagRecyclerView.isVisible = tags.isNotEmpty()
        tagAdapter.value.submitList(tags)
    }

    // The video collection page is offline: like its story actions, the header's count and lock
    // buttons only tell so.
    fun onCommentCountClick() {
        ToastUtils.showToastFromResource(R.string.feature_is_offline)
    }

    fun onLockClick() {
        ToastUtils.showToastFromResource(R.string.feature_is_offline)
    }

    fun onStoryLikeCountClick() {
        ToastUtils.showToastFromResource(R.string.feature_is_offline)
    }
}
