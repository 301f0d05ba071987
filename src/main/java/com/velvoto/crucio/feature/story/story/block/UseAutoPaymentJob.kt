/*
 * Reports whether auto payment is on for the current story's collection and the given user. For a
 * null or empty uuid it returns false without touching the database.
 */
package com.velvoto.crucio.feature.story.story.block

import com.velvoto.crucio.database.AppDatabase

internal class UseAutoPaymentJob(private val fragment: StoryBlockFragment) {
    suspend operator fun invoke(currentUserUuid: String?): Boolean {
        if (currentUserUuid == null || currentUserUuid.isEmpty()) {
            return false
        }
        val collectionDao = AppDatabase.getInstance().collectionDao()
        val collectionUuid = fragment.viewModel.storyRepository.currentStory.collection.uuid
        return collectionDao.enableAutoPayment(collectionUuid, currentUserUuid)
    }
}
