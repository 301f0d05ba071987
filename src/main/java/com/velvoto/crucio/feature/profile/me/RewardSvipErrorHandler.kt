/*
 * Reports a UserEntranceResponse flow failure by offering the throwable to the view model's error
 * channel.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserEntranceResponse

class RewardSvipErrorHandler(private val viewModel: ProfileMeViewModel) {
    suspend fun handle(collector: FlowCollector<in UserEntranceResponse>, e: Throwable) {
        viewModel.errorChannel.trySend(e)
    }
}
