/*
 * Gets a user's full profile state from the view model's data source, starting from the current
 * state.
 */
package com.velvoto.crucio.feature.profile.me

import unnamed.ProfileMeState

class ProfileNewDataFetcher(
    private val viewModel: ProfileMeViewModel,
    private val currentUserUuid: String,
) {

    suspend fun fetch(): ProfileMeState {
        val state = viewModel.state.value
        return viewModel.dataSource.fetchFullData(
            currentUserUuid,
            state,
            { e: Throwable -> forwardError(e) },
        )
    }

    private fun forwardError(e: Throwable) {
        // trySend never suspends, so if the channel is full or closed, the error is dropped.
        viewModel.errorChannel.trySend(e)
    }
}
