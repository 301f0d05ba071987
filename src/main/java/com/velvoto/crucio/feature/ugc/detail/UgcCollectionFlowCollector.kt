/*
 * Collects Unit signals and, on each one, redraws the collection detail screen from
 * activity.repository. The toolbar and header component are bound first, then the activity's own
 * sort, story count, serial state, income state and new-chapter views. The emitted value carries
 * no data, so every view shows whatever the repository's collection and collectionStories hold at
 * the time of emission. Views are reused across emissions, so each if/else pair below resets in
 * one branch the state the other branch sets.
 */
package com.velvoto.crucio.feature.ugc.detail

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.feature.ugc.detail.adapter.UgcDetailHeaderTagAdapter
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcDetailHeaderClickListener

class UgcCollectionFlowCollector(
    private val activity: UgcDetailActivity2
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        activity.bindUgcCollection()

        val repository = activity.repository

        // 工具栏绑定
        activity.toolbarComponentLazy.value.bindDetail(repository)

        // 头部绑定
        activity.headerComponentLazy.value.let { headerComponent ->
            val collection = repository.collection
            val coverUuid = collection.coverUuid
            val coverText = collection.coverText
            val binding = headerComponent.binding

            // 封面
            binding.coverView.setImageURI(
                ApiUrl.Image.avatarUrl(headerComponent.coverSize, coverUuid)
            )

            // 标题
            binding.storyTitleView.text = repository.getCollectionName()

            // 字数 / 条数
            binding.wordCountView.text =
                "${collection.wordCount}字 · ${collection.dialogCount}条"

            // 作者信息
            val authorList = repository.collectionStories
            // One avatar per entry of collectionStories, in the same order; three entries give
            // three avatars even if two of them carry the same avatarUuid.
            val avatars = authorList.map { it.avatarUuid }

            binding.avatarList.setAvatars(ArrayList(avatars))

            val authorCount = authorList.size
            // More than one entry shows the formatted count (3 entries give author_count_format
            // with 3) and makes both views clickable, passing 0 for the avatar strip and 1 for the
            // text to UgcDetailHeaderClickListener.
            if (authorCount > 1) {
                binding.avatarListText.text =
                    App.getContext()
                        .getString(R.string.author_count_format, authorCount)

                binding.avatarList.setOnClickListener(
                    UgcDetailHeaderClickListener(headerComponent, 0)
                )
                binding.avatarListText.setOnClickListener(
                    UgcDetailHeaderClickListener(headerComponent, 1)
                )
            } else {
                // With zero or one entry the text is the single entry's displayName, or an empty
                // string when the list is empty.
                binding.avatarListText.text =
                    authorList.firstOrNull()?.displayName() ?: ""

                // Listeners are cleared so a view made clickable by an earlier multi-author bind
                // does not keep its old handler.
                binding.avatarList.setOnClickListener(null)
                binding.avatarListText.setOnClickListener(null)
            }

            // 原创标
            binding.storyOriginalView.visibility =
                if (collection.isOriginal) View.VISIBLE else View.GONE

            // 锁定 / 审核 / 编辑
            when {
                // Checked in order and the first match wins: the lock label needs both coverText
                // and coverTips non-empty, then review, then editable. When none holds, the three
                // views keep whatever visibility they had before.
                !coverText.isNullOrEmpty()
                    && !collection.coverTips.isNullOrEmpty() -> {

                    binding.lockView.text = coverText
                    binding.lockView.visibility = View.VISIBLE
                    binding.editView.visibility = View.GONE
                    binding.reviewView.visibility = View.GONE
                }

                collection.isInReview -> {
                    binding.lockView.visibility = View.GONE
                    binding.editView.visibility = View.GONE
                    binding.reviewView.visibility = View.VISIBLE
                }

                collection.allowEditInfo -> {
                    // 可编辑
                    binding.lockView.visibility = View.GONE
                    binding.editView.visibility = View.VISIBLE
                    binding.reviewView.visibility = View.GONE
                }
            }

            // 点赞 / 点击
            binding.storyLikeCountView.text = collection.likeCountText
            binding.storyClickCountView.text = collection.clickCountText

            // 简介
            val desc = collection.desc
            // Null and empty descriptions are treated alike and hide both the heading and the
            // body.
            if (!desc.isNullOrEmpty()) {
                binding.introductionTitle.visibility = View.VISIBLE
                binding.introductionView.apply {
                    visibility = View.VISIBLE
                    text = desc
                }
            } else {
                binding.introductionTitle.visibility = View.GONE
                binding.introductionView.visibility = View.GONE
            }

            // 标签
            val tags = collection.otherTagNames
            // lazyHelper's value is cast to UgcDetailHeaderTagAdapter, so any other type there
            // throws ClassCastException. Null or empty tags only hide the list and do not reset
            // the adapter, so its old items stay in it.
            if (!tags.isNullOrEmpty()) {
                binding.tagRecyclerView.visibility = View.VISIBLE
                (headerComponent.lazyHelper.value as UgcDetailHeaderTagAdapter).reset(tags)
            } else {
                binding.tagRecyclerView.visibility = View.GONE
            }
        }

        // 排序
        activity.binding.sortView.visibility =
            if (repository.collection.storyCount > 1) View.VISIBLE else View.GONE
        // The sort view shows only with at least two stories, and its icon follows
        // adapter.reversed: descending when reversed, ascending otherwise.
        activity.binding.sortView.setImageResource(
            if (activity.adapter.reversed) R.drawable.ic_v5_sort_desc
            else R.drawable.ic_v5_sort_asc
        )

        // 故事数
        activity.binding.stateView.text =
            App.getContext().getString(
                R.string.collection_story_count_format,
                repository.collection.storyCount
            )

        // 连载 / 完结
        if (repository.collection.toBeContinued) {
            // The two state labels are always selected oppositely, and the indicator moves left
            // for to-be-continued and right for completed; the params are reassigned so the
            // indicator is laid out again with the new gravity.
            activity.binding.ugcCollectionToBeContinueView.isSelected = true
            activity.binding.ugcCollectionCompletedView.isSelected = false
            val indicator = activity.binding.ugcCollectionStateIndicatorView
            (indicator.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.LEFT
                indicator.layoutParams = this
            }
        } else {
            activity.binding.ugcCollectionToBeContinueView.isSelected = false
            activity.binding.ugcCollectionCompletedView.isSelected = true
            val indicator = activity.binding.ugcCollectionStateIndicatorView
            (indicator.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.RIGHT
                indicator.layoutParams = this
            }
        }

        // 利益锁定
        if (repository.collection.enableAutoProfitLock) {
            // The same two-position switch for income: the pay side, on the left, is selected when
            // enableAutoProfitLock is true, and the free side, on the right, otherwise.
            activity.binding.ugcCollectionIncomePayView.isSelected = true
            activity.binding.ugcCollectionIncomeFreeView.isSelected = false
            val indicator = activity.binding.ugcCollectionIncomeIndicatorView
            (indicator.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.LEFT
                indicator.layoutParams = this
            }
        } else {
            activity.binding.ugcCollectionIncomePayView.isSelected = false
            activity.binding.ugcCollectionIncomeFreeView.isSelected = true
            val indicator = activity.binding.ugcCollectionIncomeIndicatorView
            (indicator.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.RIGHT
                indicator.layoutParams = this
            }
        }

        // 添加故事
        activity.binding.newChapterView.visibility =
            if (!repository.collection.allowNewStory) View.GONE else View.VISIBLE
    }
}
