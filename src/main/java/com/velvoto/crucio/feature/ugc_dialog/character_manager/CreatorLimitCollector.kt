/*
 * On every emission, refetches creator limit info with a null argument; the Boolean is ignored.
 */
package com.velvoto.crucio.feature.ugc_dialog.character_manager

import kotlinx.coroutines.flow.FlowCollector

class CreatorLimitCollector(private val fragment: UgcCharacterCreatorFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.viewModel.fetchLimitInfo(null)
    }
}
