/*
 * Submits the story on the IO dispatcher and reports the outcome through the view model's submit
 * state: 5 on success and 4 on failure.
 */
package com.velvoto.crucio.feature.ugc.submit

import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import com.velvoto.crucio.base.service.BackgroundHttpService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.UgcSubmitBean

suspend fun UgcSubmitActivity2.postSubmit() {
    repository.submitStory()
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message: String ->
            repository.submitResult = UgcSubmitBean(message, false)
            viewModel.submitState.setValue(4)
        }.collect {
            if (this@postSubmit.repository.submitResult.submitSuccess) {
                if (this@postSubmit.repository.withExpediting) {
                    BackgroundHttpService.ugcRequestExpediting(repository.storyUuid)
                }
                viewModel.submitState.setValue(5)
            } else {
                viewModel.submitState.setValue(4)
            }
        }
}
