/*
 * Story presenter whose dialog presenter is an anonymous StoryDialogPresenter. That dialog
 * presenter builds its adapter from the outer presenter's story uuid. It also logs a story-read
 * event to StatisticsLogger each time a story loads or refreshes, and then runs the base behavior.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.ui.story.story.adapter.StoryAdapter
import com.velvoto.crucio.ui.story.story.data.StoryDataRepository
import unnamed.StoryComposite
import tracker.StatisticsLogger

class FirstStoryPresenter(
    viewModel: StoryViewModel,
    repository: StoryDataRepository,
    view: StoryView
) : StoryDelegatePresenter(viewModel, repository, view) {
    override fun createDialogPresenter(): StoryDialogPresenter {
        return object : StoryDialogPresenter(getViewModel(), getRepository(), getView()) {
            override fun createAdapter(): StoryAdapter {
                // The qualified this reads the uuid from the outer FirstStoryPresenter's view
                // model.
                val uuid = this@FirstStoryPresenter.getViewModel().getStoryUuid()
                return StoryAdapter(StoryAdapter.Builder(uuid).build(false))
            }

            override fun onStoryLoaded(storyComposite: StoryComposite) {
                // The logged uuid comes from the data repository's stored composite, not from the
                // storyComposite argument. The event is logged before super runs.
                StatisticsLogger.trackStoryRead(
                    getDataRepository().getStoryComposite().collection.uuid,
                    getDataRepository().getSource(),
                    getDataRepository().getScene()
                )
                super.onStoryLoaded(storyComposite)
            }

            override fun onStoryRefresh() {
                // A refresh logs the same read event as a first load, so each refresh adds one
                // more event.
                StatisticsLogger.trackStoryRead(
                    getDataRepository().getStoryComposite().collection.uuid,
                    getDataRepository().getSource(),
                    getDataRepository().getScene()
                )
                super.onStoryRefresh()
            }
        }
    }
}
