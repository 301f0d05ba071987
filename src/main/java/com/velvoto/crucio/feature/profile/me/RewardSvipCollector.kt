/*
 * Copies each emitted UserEntranceResponse into the state's userEntrance field.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import unnamed.UserEntranceResponse

/** Write new SVIP state field */
class RewardSvipCollector(private val viewModel: ProfileMeViewModel) : FlowCollector<UserEntranceResponse> {

    override suspend fun emit(value: UserEntranceResponse) {
        // update retries on concurrent writes, so other state changes are kept.
        viewModel.mutableState.update { state ->
            state.copy(userEntrance = value)
        }
    }
}
