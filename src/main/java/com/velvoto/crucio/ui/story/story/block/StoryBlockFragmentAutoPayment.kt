/*
 * Flips one user's auto-payment setting for the current story, setting the button before writing
 * the database.
 */
package com.velvoto.crucio.ui.story.story.block

import com.velvoto.crucio.feature.story.story.block.StoryBlockFragment
import com.velvoto.crucio.database.AppDatabase

/**
 * 自动付费开关：先取当前用户的自动付费状态，按钮选中态取其反值，
 * 然后为本故事写入或删除该用户的自动付费记录。
 */
internal suspend fun StoryBlockFragment.handleAutoPayment(
    useAutoPayment: suspend (String) -> Boolean,
    currentUserUuid: String
) {
    // The lambda reports the state before the flip.
    val autoPayment = useAutoPayment(currentUserUuid)
    binding.autoPaymentView.isSelected = !autoPayment

    val db = AppDatabase.getInstance()
    val dao = db.userPreferenceDao()
    val storyUuid = repository.storyComposite.story.uuid

    // The write matches the new button state: selected means a record now exists for this story
    // and user.
    if (!autoPayment) {
        dao.setAutoPaymentUser(storyUuid, currentUserUuid)
    } else {
        dao.deleteAutoPaymentUser(storyUuid, currentUserUuid)
    }
}
