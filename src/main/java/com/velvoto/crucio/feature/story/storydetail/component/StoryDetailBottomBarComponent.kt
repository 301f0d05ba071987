/*
 * Bottom-bar component for story detail that sets its text view to a continued or started label
 * based on the read index.
 */
package com.velvoto.crucio.feature.story.storydetail.component

import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryDetail3BottombarBinding
import com.velvoto.crucio.ui.base.BaseContract
import unnamed.StoryDetailBottomBarCallback

class StoryDetailBottomBarComponent(val callback: StoryDetailBottomBarCallback) : BaseContract.ComponentBinding<IncludeStoryDetail3BottombarBinding>() {
    // A negative index means reading has not started yet
    fun updateReadText(readIndex: Int) {
        // Index 0 counts as already reading, so it shows the continued label; only -1 and below
        // show the started one.
        binding.textView.text = if (readIndex >= 0) {
            App.getContext().getString(R.string.story_detail_read_continued)
        } else {
            App.getContext().getString(R.string.story_detail_read_started)
        }
    }
}
