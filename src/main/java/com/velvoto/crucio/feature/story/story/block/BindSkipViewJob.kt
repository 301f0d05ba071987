/*
 * Decides whether the skip control is shown. The story list is scanned off the main thread for the
 * entry after the current story. The view is shown only when that entry exists and the current
 * story is not the last in its collection, and a tap asks the view model to show that entry.
 * Otherwise the view is hidden and its listener is cleared.
 */
package com.velvoto.crucio.feature.story.story.block

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StoryComposite

internal class BindSkipViewJob(private val fragment: StoryBlockFragment) {
    suspend operator fun invoke() {
        // The scan runs on the IO dispatcher, and the view updates below run back on the caller's
        // context.
        val nextStoryComposite = withContext(Dispatchers.IO) {
            findNextStory()
        }
        val view = fragment.binding.skipView
        val viewModel = fragment.viewModel
        val storyRepository = viewModel.storyRepository
        // Both checks must pass: at index 4 in a collection of 5, 4 + 1 < 5 is false, so the view
        // stays hidden even if the loaded list has a later entry.
        if (nextStoryComposite != null && storyRepository.currentStory.story.index + 1 < storyRepository.currentStory.collection.storyCount) {
            view.visibility = View.VISIBLE
            view.setOnClickListener {
                this@BindSkipViewJob.onSkipClick(it, nextStoryComposite)
            }
            return
        }
        // INVISIBLE keeps the view's layout space, so the surrounding layout does not shift.
        view.visibility = View.INVISIBLE
        view.setOnClickListener(null)
    }

    fun onSkipClick(view: View?, storyComposite: StoryComposite) {
        fragment.viewModel.showStory(storyComposite)
    }

    private fun findNextStory(): StoryComposite? {
        val storyRepository = fragment.viewModel.storyRepository
        val dialogs = storyRepository.stories
        if (dialogs.isEmpty()) {
            return null
        }
        // the entry right after the current story is the next one
        var i = -1
        // Trace: if the current uuid matches at index 2, i becomes 3, and index 3 is returned. If
        // the match is the last entry or there is no match, i never equals a later index and null
        // is returned.
        for (indexedValue in dialogs.withIndex()) {
            val index = indexedValue.index
            val storyComposite = indexedValue.value
            if (storyComposite.story.uuid == storyRepository.storyUuid) {
                i = index + 1
            }
            if (i == index) {
                return storyComposite
            }
        }
        return null
    }
}
