package com.velvoto.crucio.feature.profile.user

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserBean

/** Emits whether the user is the one this view model was opened for. */
class IsSelfCollector(
    private val collector: FlowCollector<Boolean>,
    private val model: ProfileUserViewModel
) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        // A null user never matches, so the result is false even when the uuid is unset.
        collector.emit(value?.uuid == model.uuid)
    }
}
