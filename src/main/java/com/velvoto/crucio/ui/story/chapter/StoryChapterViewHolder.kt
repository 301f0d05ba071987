/*
 * Binds one chapter row of a story list: it sets the lock icons, the chapter and story titles, an
 * optional lock text, the reading-progress label, and a selected state that matches this row
 * against the story currently open. Rows come from Factory.create, and bind is called again for
 * each position, so every view property is set on every call and nothing from a previous row
 * remains.
 */
package com.velvoto.crucio.ui.story.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStoryChapterBinding
import unnamed.StoryComposite

class StoryChapterViewHolder(
    private val binding: ItemStoryChapterBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object Factory {
        fun create(parent: ViewGroup): StoryChapterViewHolder {
            return StoryChapterViewHolder(ItemStoryChapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    fun bind(storyComposite: StoryComposite, currentStoryComposite: StoryComposite?) {
        val xStory = storyComposite.xStory
        // Each icon is shown only when its flag is true, so a null xStory hides all three.
        binding.chapterEggLockView.isVisible = xStory?.showEasterEggIcon == true
        binding.chapterVipLockView.isVisible = xStory?.showVipUnlockIcon == true
        binding.chapterRegularLockView.isVisible = xStory?.showRegularLockIcon == true
        binding.chapterTitleView.text = storyComposite.getStoryIndexTitle()
        binding.storyTitleView.text = storyComposite.story.title ?: ""

        val lockText = xStory?.lockText
        if (lockText.isNullOrEmpty()) {
            binding.chapterLockTextView.isVisible = false
        } else {
            binding.chapterLockTextView.isVisible = true
            binding.chapterLockTextView.text = lockText
        }

        val dialogCount = storyComposite.story.dialogCount
        // A missing xStory falls back to -1, which is treated the same as nothing read yet.
        val readIndex = xStory?.readIndex ?: -1
        val readCount = readIndex + 1
        val progressString = if (readIndex < 0) {
            App.context.getString(R.string.read_progress_init)
        } else {
            // Integer division rounds down: readIndex 4 with dialogCount 20 gives readCount 5 and
            // 25 percent.
            val progress = readCount * 100 / dialogCount
            // A nonzero read that rounds to zero is shown as 1 percent, for example readIndex 0
            // with dialogCount 200, so a started chapter never displays 0.
            App.context.getString(R.string.read_progress, if (progress == 0) 1 else progress)
        }

        binding.chapterProgressView.text = progressString

        // 选中态
        val currentStory = currentStoryComposite?.story
        // Rows are matched by story index, so with no current story no row is selected.
        val selected = currentStory != null && storyComposite.story.index == currentStory.index
        binding.chapterTitleView.isActivated = selected
        binding.storyTitleView.isActivated = selected
        binding.chapterProgressView.isActivated = selected

        ImageViewCompat.setImageTintList(
            binding.chapterRegularLockView,
            ContextCompat.getColorStateList(itemView.context, R.color.story_chapter_pay_second_text)
        )

        binding.chapterTitleView.refreshStyle()
        binding.storyTitleView.refreshStyle()
        binding.chapterProgressView.refreshStyle()
    }
}
