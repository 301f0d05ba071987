/*
 * Builds a story adapter with comments turned off, and reports the part being read to
 * FirstReadTracker whenever reading ends. That happens on release, or just before a new story
 * composite replaces the current one. Each report reads repository state, so it runs before the
 * superclass call.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import tracking.FirstReadTracker
import unnamed.StoryComposite

class FirstStoryDialogPresenter(viewModel: StoryViewModel, repository: StoryDataRepository, view: StoryView) :
    StoryDialogPresenter(viewModel, repository, view) {
    override fun createAdapter(): StoryAdapter {
        val holder = StoryResource.getInstance()

        // The adapter config wraps the shared StoryResource instance and disables commenting.
        return StoryAdapter(StoryAdapter.AdapterConfig(holder).setAllowComment(false))
    }

    override fun release() {
        // The part is reported before super.release(), so the repository values are read before
        // the superclass release runs.
        FirstReadTracker.trackPartFinished(
            repository.storyComposite.view.view,
            repository.storyUuid,
            repository.readIndex
        )

        super.release()
    }

    override fun updateStory(storyComposite: StoryComposite) {
        // Tracks the part currently held by the repository before it is replaced
        FirstReadTracker.trackPartFinished(
            repository.storyComposite.view.view,
            repository.storyUuid,
            repository.readIndex
        )

        super.updateStory(storyComposite)
    }
}
