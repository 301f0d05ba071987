/*
 * Shows a story's chapters as cards in a ListAdapter, with diffing keyed by the story uuid so that
 * items with the same uuid count as the same row. Each bind sets the card width, the title, the
 * position of the progress label, the index, the read progress, the lock text, a corner label and
 * the highlighting for the current chapter. Every view property is set in both branches because
 * holders are recycled across chapters. Taps are passed to chapterState, which is read when the
 * click happens.
 */
package com.velvoto.crucio.feature.story3.detail.about.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.lanravel.skypaging.DataClassDiffCallback
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3DetailChapterBinding
import com.velvoto.crucio.feature.story3.detail.about.viewholder.Story3DetailChapterViewHolder
import unnamed.ChapterBindAction
import unnamed.Story3DetailChapterItem

class Story3DetailChapterAdapter : ListAdapter<Story3DetailChapterItem, RecyclerView.ViewHolder>(
    DataClassDiffCallback<Story3DetailChapterItem> { it.model.story.uuid }
) {
    // Receives the tapped item. While it is null, taps do nothing.
    var chapterState: ChapterBindAction? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return Story3DetailChapterViewHolder(
            ItemStory3DetailChapterBinding.inflate(LayoutInflater.from(parent.context), parent)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as Story3DetailChapterViewHolder

        val item = getItem(position)
        bindChapterItem(item, holder)
    }

    private fun bindChapterItem(
        item: Story3DetailChapterItem,
        holder: Story3DetailChapterViewHolder
    ) {
        val chapterModel = item.model
        val isCurrentStory = item.isCurrentStory
        val binding = holder.binding
        val story = chapterModel.story
        val extraStory = chapterModel.xstory
        val hasTitle = story.title.isNotEmpty()

        // 根布局宽度
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> {
            // Titled chapters use coverHeight as the row width and untitled ones use coverWidth,
            // so the two kinds of card get different widths.
            width = if (hasTitle) holder.coverHeight else holder.coverWidth
        }

        // 标题
        binding.storyTitleView.visibility = if (hasTitle) View.VISIBLE else View.GONE
        binding.storyTitleView.text = story.title

        // 通过标题透出的话，那就调整阅读进度的 Relative 位置
        binding.progressView.updateLayoutParams<RelativeLayout.LayoutParams> {
            // Each branch clears the other branch's rules by setting them to 0. Without that, a
            // recycled holder could keep both RIGHT_OF and BELOW, and the layout would conflict.
            if (hasTitle) {
                addRule(RelativeLayout.RIGHT_OF, binding.nameView.id)
                addRule(RelativeLayout.ALIGN_TOP, binding.nameView.id)
                addRule(RelativeLayout.BELOW, 0)
                addRule(RelativeLayout.ALIGN_LEFT, 0)
            } else {
                addRule(RelativeLayout.RIGHT_OF, 0)
                addRule(RelativeLayout.ALIGN_TOP, 0)
                addRule(RelativeLayout.BELOW, binding.nameView.id)
                addRule(RelativeLayout.ALIGN_LEFT, binding.nameView.id)
            }
        }

        // 索引
        binding.nameView.text = App.getContext().getString(R.string.story_title_format, story.index + 1)

        // 阅读进度
        val dialogCount = story.dialogCount
        // A missing readIndex is treated as -1, which shows the unread text.
        val readIndex = extraStory.readIndex ?: -1
        binding.progressView.text = if (readIndex < 0) {
            App.getContext().getString(R.string.story_schedule_unread)
        } else {
            // Integer percent of dialogs read, e.g. readIndex 4 of 200 dialogs gives 5 * 100 / 200
            // = 2. A dialogCount of 0 or less skips the division and gives 0.
            val percent = if (dialogCount > 0) (readIndex + 1) * 100 / dialogCount else 0
            // A computed 0 is shown as 1 so that a started chapter never reads as 0%. For example,
            // readIndex 0 of 200 dialogs gives 1 * 100 / 200 = 0, which is displayed as 1.
            App.getContext().getString(R.string.story_read_percent_format2, if (percent == 0) 1 else percent)
        }

        // lockTextView
        val lockText = extraStory.lockText
        if (lockText.isNullOrEmpty()) {
            binding.chapterLockTextView.isVisible = false
        } else {
            binding.chapterLockTextView.isVisible = true
            binding.chapterLockTextView.text = lockText
        }

        // labelView：按优先级检查标签
        when {
            // 鱼塘角标
            extraStory.showEasterEggIcon -> {
                // Only the first true flag shows. For example, if showVipUnlockIcon and
                // showRegularLockIcon are both true, only the SVIP corner appears.
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_milerex_corner2)
            }
            // SVIP 角标
            extraStory.showVipUnlockIcon -> {
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_svip_corner2)
            }
            // 锁定角标
            extraStory.showRegularLockIcon -> {
                binding.labelView.isVisible = true
                binding.labelView.setImageResource(R.drawable.ic_story_lock_corner)
            }
            else -> {
                binding.labelView.isVisible = false
            }
        }

        // background
        val drawableId = if (isCurrentStory) com.velvoto.theme.R.color.accent1_daynight else android.R.color.transparent
        // The third color is the accent for the current chapter and transparent for the others, so
        // only the current card is highlighted.
        binding.rootView.setCardColors(
            R.color.story3_detail_card,
            com.velvoto.theme.R.color.fade_black_5_daynight_10,
            drawableId
        )

        // activated states
        binding.nameView.isActivated = isCurrentStory
        binding.storyTitleView.isActivated = isCurrentStory
        binding.progressView.isActivated = isCurrentStory

        // click listener
        holder.itemView.setOnClickListener {
            // The item is captured at bind time, but chapterState is looked up on each click, so a
            // handler assigned after binding still receives taps.
            this@Story3DetailChapterAdapter.chapterState?.invoke(item)
        }
    }
}
