/*
 * Applies a uuid-to-user map to the current story's authors and to the repository author, then
 * refreshes the view model and dialog data when either changed.
 */
package com.velvoto.crucio.feature.story.story

import unnamed.UserBean

class StoryUserUpdater(private val activity: StoryActivity) {
    suspend operator fun invoke(storyUserMap: Map<String, UserBean>) {
        with(activity.presenter) {
            val repository = viewModel.storyRepository
            // Runs before the author check, so story authors are replaced whatever that check
            // finds.
            val usersUpdated = repository.currentStory.replaceAuthors(storyUserMap)
            // 作者信息也需要检查，不能因用户已更新而跳过
            val authorUpdated = repository.author?.let { author ->
                storyUserMap[author.uuid]?.let {
                    repository.author = it
                    true
                }
            } ?: false
            // Either change is enough; with neither, nothing is refreshed.
            if (usersUpdated || authorUpdated) {
                viewModel.userUpdate()

                dialogPresenter.adapter.setStoryData(repository.currentStory, repository.author)

                // A running auto-read is stopped only after the adapter has the new data.
                if (dialogPresenter.autoReadProcessor2.running) {
                    dialogPresenter.autoReadProcessor2.stop()
                }
            }
        }
    }
}
