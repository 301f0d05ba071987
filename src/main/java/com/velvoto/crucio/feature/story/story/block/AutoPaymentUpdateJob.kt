package com.velvoto.crucio.feature.story.story.block

import com.velvoto.crucio.database.AppDatabase

internal class AutoPaymentUpdateJob(
    private val useAutoPayment: suspend (String?) -> Boolean,
    private val currentUserUuid: String,
    private val fragment: StoryBlockFragment,
) {
    suspend operator fun invoke() {
        val beenAutoPayment = useAutoPayment(currentUserUuid)
        // The toggle flips to the opposite of the stored value before the database write.
        fragment.binding.autoPaymentView.isSelected = !beenAutoPayment

        // If it was off, upsert for this collection and user. If it was on, the row is removed
        // with the same keys.
        if (!beenAutoPayment) {
            val dao = AppDatabase.getInstance().collectionDao()
            val collectionUuid = fragment.viewModel.storyRepository.currentStory.collection.uuid
            dao.upsertAutoPayment(collectionUuid, currentUserUuid)
            return
        }

        val dao = AppDatabase.getInstance().collectionDao()
        val collectionUuid = fragment.viewModel.storyRepository.currentStory.collection.uuid
        dao.removeAutoPayment(collectionUuid, currentUserUuid)
    }
}
