/*
 * Turns off auto payment in the local database for the current user on the open story's
 * collection, returning without a change when either UUID is null or empty.
 */
package com.velvoto.crucio.ui.story.story

import com.velvoto.crucio.database.AppDatabase
import com.velvoto.crucio.base.instances.AuthStore

suspend fun StoryActivity.disableCurrentAutoPayment() {
    val uuid = AuthStore.getInstance().getCurrentUserUuid()
    val sourceUuid = getStoryDataRepository().getStoryData().collection.uuid

    if (uuid.isNullOrEmpty() || sourceUuid.isNullOrEmpty()) {
        return
    }

    AppDatabase.getInstance().getCollectionDao().disableAutoPayment(sourceUuid, uuid)
}
