/*
 * Refetches character limit info for the current story on each emission, ignoring the Boolean.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import kotlinx.coroutines.flow.FlowCollector

class ManagerLimitCollector(private val fragment: UgcCharacterManagerDialogFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val uuid = fragment.writingViewModel.storyUuid
        // An empty story uuid skips the fetch.
        if (uuid.isNotEmpty()) {
            fragment.characterManagerViewModel.fetchLimitInfo(uuid)
        }
    }
}
