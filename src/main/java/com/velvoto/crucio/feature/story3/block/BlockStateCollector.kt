/*
 * Renders each emitted Story3BasisModel into the fragment's views: title and description, a
 * countdown, a link to the next chapter, and the unlock options. Each emit cancels the fragment's
 * earlier countdown job before bindTimeView may start another one. Clicks are passed back to the
 * fragment through onNextChapterClick, onAction and onPurchase.
 */
package com.velvoto.crucio.feature.story3.block

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.velvoto.crucio.feature.story.story.block.StoryBlock
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import unnamed.Story3BasisModel

class BlockStateCollector(private val fragment: Story3BlockFragment) : FlowCollector<Story3BasisModel> {
    override suspend fun emit(value: Story3BasisModel) {
        val block: StoryBlock? = value.blockModel
        val story = value.story
        val binding = fragment.binding

        // 标题和描述
        binding.titleText.isVisible = !block?.title.isNullOrEmpty()
        // The text is assigned even when hidden, so a null block also clears the old title.
        binding.titleText.text = block?.title
        binding.descText.isVisible = !block?.desc.isNullOrEmpty()
        binding.descText.text = block?.desc

        // 倒计时
        fragment.countdownJob?.cancel()
        fragment.countdownJob = null
        val countdown = block?.countdown ?: 0L

        // The countdown is compared with the current time in epoch milliseconds. A missing block
        // or a missing countdown gives 0, which is never later than now, so the view is hidden. A
        // value one second ahead shows it.
        if (countdown <= System.currentTimeMillis()) {
            binding.countdownView.isVisible = false
        } else {
            binding.countdownView.isVisible = true
            // The fragment's ticker runs in the view lifecycle scope and is kept as countdownJob.
            fragment.bindTimeView(countdown)
        }

        // 下一章区域
        binding.nextView.apply {
            if (story.isEasterEgg) {
                // The next chapter is the one in the reader's loaded chapters whose index is one
                // higher. Example: index 4 and storyCount 5 give 5 < 5, so the view stays hidden
                // even when that chapter is found.
                val chapterBean = fragment.readerViewModel.collectionFlow.value.chapters.firstOrNull { it.story.index == story.index + 1 }
                val visible = chapterBean != null && (story.index + 1) < value.collection.storyCount
                isVisible = visible

                if (visible) {
                    setOnClickListener {
                        chapterBean?.let { fragment.onNextChapterClick(it) }
                    }
                } else {
                    // Clearing the listener stops a hidden view from keeping a stale chapterBean.
                    setOnClickListener(null)
                }
            } else {
                isVisible = false
            }
        }

        // 章节状态：锁定和未锁定
        if (!story.isLocked && block != null) {
            binding.lockContainer.isVisible = true

            binding.buyVipView.let {
                val buyVip = block.buyVipData
                it.isVisible = buyVip != null

                if (buyVip != null) {
                    binding.buyVipText.text = buyVip.text
                    it.setOnClickListener {
                        fragment.onAction(block, buyVip)
                    }
                }
            }

            binding.freeCardView.let {
                val freeCard = block.freeCardData
                it.isVisible = freeCard != null

                if (freeCard != null) {
                    it.text = freeCard.text
                    it.setOnClickListener {
                        // The free card passes 0 to onAction, the reward passes 1, and the VIP
                        // button passes its buyVipData.
                        fragment.onAction(block, 0)
                    }
                }
            }

            binding.rewardView.let {
                val reward = block.rewardData
                it.isVisible = reward != null

                if (reward != null) {
                    it.text = reward.text
                    it.setOnClickListener {
                        fragment.onAction(block, 1)
                    }
                }
            }

            // If purchaseXygData is absent, the value counts as 0 and the xyg button stays hidden.
            val xyjValue = block.purchaseXygData?.xyg ?: 0L

            binding.xygView.let {
                // The "short_text" interaction type hides the button whatever the amount.
                if (!arrayOf("short_text").contains(story.interactionType) && xyjValue > 0) {
                    it.isVisible = true
                    it.setOnClickListener {
                        fragment.onPurchase()
                    }
                } else {
                    it.isVisible = false
                }
            }
        } else {
            binding.lockContainer.isVisible = false
            binding.purchaseView.isVisible = false
        }
    }
}
