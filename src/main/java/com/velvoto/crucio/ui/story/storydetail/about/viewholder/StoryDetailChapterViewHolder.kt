/*
 * Binds one chapter card in the story detail about list. Width and title depend on whether the
 * story has a title, the reading progress label moves beside or below the chapter number, and lock
 * text and one status icon appear when the read settings ask for them. applyCurrentState runs last
 * to highlight the current story's card and refresh text styles. Each branch sets both shown and
 * hidden states and both sets of layout rules, so a recycled holder keeps nothing from the
 * previous chapter.
 */
package com.velvoto.crucio.ui.story.storydetail.about.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryDetailChapterBinding
import unnamed.StoryComposite
import density.DensityUtils

class StoryDetailChapterViewHolder(
    val binding: ItemStoryDetailChapterBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Card width when the story has no title; the 128dp width is used when it has one.
     */
    private val minWidth = DensityUtils.dp2px(80)
    private val maxWidth = DensityUtils.dp2px(128)

    companion object {
        fun create(parent: ViewGroup): StoryDetailChapterViewHolder {
            val binding = ItemStoryDetailChapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return StoryDetailChapterViewHolder(binding)
        }
    }

    fun bind(storyComposite: StoryComposite, isCurrentStory: Boolean) {
        val hasTitle = !storyComposite.storyInfo.title.isNullOrEmpty()

        // 设置宽度
        binding.root.updateLayoutParams {
            width = if (hasTitle) maxWidth else minWidth
        }

        // 设置标题
        binding.storyTitleView.isVisible = hasTitle
        binding.storyTitleView.text = storyComposite.storyInfo.title

        // 设置阅读进度位置
        val chapterNumberParams = binding.progressView.layoutParams as RelativeLayout.LayoutParams
        // Passing 0 as the anchor clears a RelativeLayout rule, so each branch removes the rules
        // the other branch adds; without that a recycled holder could keep RIGHT_OF and BELOW at
        // once.
        if (hasTitle) {
            chapterNumberParams.addRule(RelativeLayout.RIGHT_OF, binding.storyNumberView.id)
            chapterNumberParams.addRule(RelativeLayout.ALIGN_TOP, binding.storyNumberView.id)
            chapterNumberParams.addRule(RelativeLayout.BELOW, 0)
            chapterNumberParams.addRule(RelativeLayout.ALIGN_LEFT, 0)
        } else {
            chapterNumberParams.addRule(RelativeLayout.RIGHT_OF, 0)
            chapterNumberParams.addRule(RelativeLayout.ALIGN_TOP, 0)
            chapterNumberParams.addRule(RelativeLayout.BELOW, binding.storyNumberView.id)
            chapterNumberParams.addRule(RelativeLayout.ALIGN_LEFT, binding.storyNumberView.id)
        }
        // Assigning the params back makes the view lay out again with the changed rules.
        binding.progressView.layoutParams = chapterNumberParams

        binding.storyNumberView.text = storyComposite.getStoryNumberText()

        // 设置阅读进度
        val total = storyComposite.storyInfo.storyCount
        // A missing readSetting counts as -1, so a story without reading data shows the
        // not-started string with no percent.
        val readIndex = storyComposite.readSetting?.readIndex ?: -1
        val chapterNumberText = if (readIndex < 0) {
            App.context.getString(R.string.story_chapter_number_format_03)
        } else {
            // Integer percent of chapters read, with readIndex counted from zero: readIndex 4 of
            // 10 gives 5*100/10 = 50. Early progress rounds down, e.g. readIndex 0 of 200 gives
            // 100/200 = 0, which is shown as 1 so a started story never reads 0.
            val progress = (readIndex + 1) * 100 / total
            val displayProgress = if (progress == 0) 1 else progress
            App.context.getString(R.string.story_chapter_number_format_02, displayProgress)
        }
        binding.progressView.text = chapterNumberText

        // 设置解锁提示
        val lockText = storyComposite.readSetting?.lockText
        // Null or empty lock text hides the lock view.
        if (!lockText.isNullOrEmpty()) {
            binding.chapterLockTextView.isVisible = true
            binding.chapterLockTextView.text = lockText
        } else {
            binding.chapterLockTextView.isGone = true
        }

        // 设置图标
        when {
            // Checks run in order, so the easter egg icon wins over the VIP icon and that over the
            // regular lock; a null readSetting makes every check false and hides the label.
            storyComposite.readSetting?.showEasterEggIcon == true -> {
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_egg)
            }

            storyComposite.readSetting?.showVipUnlockIcon == true -> {
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_unlock_locked_vip)
            }

            storyComposite.readSetting?.showRegularLockIcon == true -> {
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_lock)
            }

            else -> {
                binding.labelView.isGone = true
            }
        }

        applyCurrentState(isCurrentStory)
    }

    /**
     * The current story's card gets colorChecked as its third card color, any other card
     * transparent. isActivated is set on the number, title and progress views before refreshStyle
     * is called, so the refresh runs with the new state.
     */
    private fun applyCurrentState(isCurrentStory: Boolean) {
        binding.root.setCardColors(
            R.color.storyDetailAboutChapterCardBackgroundColor,
            R.color.colorPrimary,
            if (isCurrentStory) R.color.colorChecked else android.R.color.transparent
        )

        binding.storyNumberView.isActivated = isCurrentStory
        binding.storyTitleView.isActivated = isCurrentStory
        binding.progressView.isActivated = isCurrentStory

        binding.storyNumberView.refreshStyle()
        binding.progressView.refreshStyle()
        binding.storyTitleView.refreshStyle()
        binding.chapterLockTextView.refreshStyle()
    }
}
