package com.velvoto.crucio.feature.story.story

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.database.AppDatabase

class ClearAutoPaymentAction(private val activity: StoryActivity) {

    /**
     * Only clears when both the user id and the current story uuid are non-empty; otherwise
     * nothing is written.
     */
    suspend fun run() {
        val userUuid = AuthStore.getInstance().userId
        val storyUuid = activity.viewModel.storyRepository.currentStory.story.uuid

        if (userUuid.isNullOrEmpty() || storyUuid.isNullOrEmpty()) {
            return
        }

        AppDatabase.getInstance().collectionDao().removeAutoPayment(storyUuid, userUuid)
    }
}
