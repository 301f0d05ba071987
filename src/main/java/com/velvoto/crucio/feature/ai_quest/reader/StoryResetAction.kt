/*
 * Requests a story reset from the view model's repository, with flowOn moving the upstream request
 * to Dispatchers.IO, and feeds successful emissions to a StoryResetCollector that carries the
 * optional callback. The API error handler shows every error message as a toast, and for code 105
 * also opens a purchase dialog.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import com.velvoto.crucio.base.network.exception.catchApiError as catchApiErrorWithHandler
import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.DialogUtil
import unnamed.ToastUtils

internal class StoryResetAction(private val fragment: ZalreViaReaderFragment, private val callback: (() -> Unit)?) {
    suspend operator fun invoke() {
        val storyRepository = fragment.viewModel.repository

        val flow =
            storyRepository.resetStory().flowOn(Dispatchers.IO).catchApiErrorWithHandler { message, errorCode ->
                // Error code 105 opens the purchase dialog before the message is shown
                if (errorCode == 105) {
                    // The purchase dialog gets the story uuid and a fixed extra string, and is
                    // handed to showIfAbsent with its class and the parent fragment manager.
                    DialogUtil.showIfAbsent(
                        BuyXygFragmentDialog.newInstanceWithExtraData(
                            fragment.viewModel.repository.storyUuid,
                            "story_auto_pay"
                        ), BuyXygFragmentDialog::class.java, fragment.parentFragmentManager
                    )
                }
                ToastUtils.showToast(message)
            }
        // collect suspends the caller until the reset flow completes.
        flow.collect(StoryResetCollector(fragment, callback))
    }
}
