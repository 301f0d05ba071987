/*
 * Fetches the story's submit status on the IO dispatcher, then sets the view model's submit state
 * to 2 if the repository's status carries a congestion tip and to 3 otherwise. An API error shows
 * its message and closes the activity.
 */
package com.velvoto.crucio.feature.ugc.submit

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

suspend fun UgcSubmitActivity2.fetchSubmitStatus() {
    repository.storyCheckSubmitStatus()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message: String ->
            ToastUtils.show(message)
            finish()
        }.collect {
            if (this@fetchSubmitStatus.repository.submitStatus.congestionTip != null) {
                viewModel.submitState.setValue(2)
            } else {
                viewModel.submitState.setValue(3)
            }
        }
}
