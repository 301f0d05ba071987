package com.velvoto.crucio.feature.story3.chapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.ItemStory3ChapterBinding
import unnamed.Story3ChapterModel

/**
 * Holds the bound views of one chapter row; the adapter fills them.
 */
class Story3ChapterViewHolder(
    val binding: ItemStory3ChapterBinding,
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Shows the chapter's lock icons and lock text, its episode title, its read progress, and
     * marks the row activated when it is the chapter being read.
     */
    fun bind(chapter: Story3ChapterModel, isCurrent: Boolean) {
        val story = chapter.story
        val xstory = chapter.xstory
        binding.chapterEggLockView.isVisible = xstory.showEasterEggIcon
        binding.chapterVipLockView.isVisible = xstory.showVipUnlockIcon
        binding.chapterRegularLockView.isVisible = xstory.showRegularLockIcon

        // story.index is zero-based, so index 0 is shown as episode 1.
        binding.chapterView.text = App.getContext().getString(R.string.story_title_format, story.index + 1)
        binding.titleView.text = story.title

        val lockText = xstory.lockText
        binding.chapterLockTextView.isVisible = !lockText.isNullOrEmpty()
        binding.chapterLockTextView.text = lockText

        // A readIndex of -1 means the chapter has not been read; a started chapter that rounds
        // down to 0% is shown as 1%.
        val readIndex = xstory.readIndex ?: -1
        binding.progressView.text = if (readIndex < 0 || story.dialogCount <= 0) {
            App.getContext().getString(R.string.story_schedule_unread)
        } else {
            val percent = (readIndex + 1) * 100 / story.dialogCount
            App.getContext().getString(R.string.story_read_percent_format, if (percent == 0) 1 else percent)
        }

        binding.chapterView.isActivated = isCurrent
        binding.titleView.isActivated = isCurrent
        binding.progressView.isActivated = isCurrent
    }

    companion object {
        fun create(parent: ViewGroup): Story3ChapterViewHolder {
            return Story3ChapterViewHolder(ItemStory3ChapterBinding.inflate(LayoutInflater.from(parent.context), parent))
        }
    }
}
