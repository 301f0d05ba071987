package com.velvoto.crucio.feature.story.story

import com.velvoto.crucio.feature.pay.xyg.BuyXygFragmentDialog
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import unnamed.ToastUtils
import unnamed.showIfAbsent

/**
 * The reader's unlock error handlers (StoryPopupCallback kinds 0 and 1): the (message, code) pair an
 * unlock request's catchApiError hands over, here named paymentUuid and dialogCode as the callback
 * passes them. As StoryBlockFragment's unlockBatch/unlockXygSingle handlers do: the loading dialog is
 * dismissed; code 105 (not enough xyg) opens the xyg purchase dialog on the activity, whose
 * "BuyXygFragmentDialog.Key" result (StoryResultListener) carries the request type; any other
 * code shows the message.
 */
object StoryDelegatePresenterPaymentBatch {
    fun body(payCallback: StoryDelegatePresenter, paymentUuid: String, dialogCode: Int?) {
        showUnlockError(payCallback, paymentUuid, dialogCode, "story_batch")
    }
}

/** The single-story unlock's error handler; see [StoryDelegatePresenterPaymentBatch]. */
object StoryDelegatePresenterPaymentStory {
    fun body(payCallback: StoryDelegatePresenter, paymentUuid: String, dialogCode: Int?) {
        showUnlockError(payCallback, paymentUuid, dialogCode, "story_unlock")
    }
}

private fun showUnlockError(presenter: StoryDelegatePresenter, message: String, code: Int?, requestType: String) {
    val fragmentManager = presenter.host.supportFragmentManager
    LoadingDialogFragment.dismiss(fragmentManager)
    if (code == 105) {
        BuyXygFragmentDialog.newInstance(presenter.viewModel.storyRepository.storyBlock?.track, requestType = requestType)
            .showIfAbsent(BuyXygFragmentDialog::class.java, fragmentManager)
    } else {
        ToastUtils.showToast(message)
    }
}
