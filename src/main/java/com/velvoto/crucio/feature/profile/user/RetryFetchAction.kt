package com.velvoto.crucio.feature.profile.user

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.UiState

/** Puts the screen back into loading and fetches the profile data again. */
class RetryFetchAction(private val fragment: ProfileUserFragment) : () -> Unit {
    override fun invoke() {
        fragment.run {
            // Loading is set before the launch, so the screen leaves its error state at once, even
            // while the fetch is still queued.
            vm.uiState.value = UiState.Loading
            vm.run {
                viewModelScope.launch {
                    fetchDataBody()
                }
            }
        }
    }
}
