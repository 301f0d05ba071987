/*
 * Calls removeAutoPayment on the local collection DAO for the signed-in username and the open
 * story's uuid. Nothing is done if either value is null or empty.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.base.instances.AuthStore

suspend fun removeCollection(activity: StoryActivity) {
    val username = AuthStore.getInstance().getUsernameOrEmpty()
    val storyDataRepository = activity.storyDataRepository
    val storyUuid = storyDataRepository.getStoryComposite().story.uuid

    if (!username.isNullOrEmpty() && !storyUuid.isNullOrEmpty()) {
        AppDatabase.getAppDatabase().collectionDao().removeAutoPayment(username, storyUuid)
    }
}
