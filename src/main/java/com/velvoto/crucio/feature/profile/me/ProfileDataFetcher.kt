/*
 * Loads the user's profile state on the IO dispatcher and stores the result in the view model.
 */
package com.velvoto.crucio.feature.profile.me

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProfileDataFetcher(private val viewModel: ProfileMeViewModel, private val currentUserUuid: String) {

    suspend fun fetch() {
        val newState = withContext(Dispatchers.IO) {
            ProfileNewDataFetcher(viewModel, currentUserUuid).fetch()
        }
        // This runs after withContext returns, so the state is written back on the caller's
        // dispatcher.
        viewModel.mutableState.value = newState
    }
}
