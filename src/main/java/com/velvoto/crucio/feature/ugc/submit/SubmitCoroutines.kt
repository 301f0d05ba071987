package com.velvoto.crucio.feature.ugc.submit

import com.velvoto.crucio.base.network.exception.catchApiError
import com.velvoto.crucio.ui.dialog.LoadingDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import unnamed.ToastUtils
import unnamed.UgcSubmitBean

/**
 * The submit screen's coroutine steps in the static form that UgcSubmitCallback calls: step 1
 * checks the submit status, with an API error shown as a toast before the screen closes.
 */
object FetchSubmitStatusCoroutine {
    suspend fun invoke2(activity: UgcSubmitActivity2) = activity.fetchSubmitStatus()

    fun finishOnError(activity: UgcSubmitActivity2, message: String) {
        ToastUtils.show(message)
        activity.finish()
    }
}

/**
 * Step 3 submits the story. An API error is recorded as a failed submit result and moves the
 * screen to step 4, the error page.
 */
object PostSubmitCoroutine {
    suspend fun invoke2(activity: UgcSubmitActivity2) = activity.postSubmit()

    fun onSubmitError(activity: UgcSubmitActivity2, message: String) {
        activity.repository.submitResult = UgcSubmitBean(message, false)
        activity.viewModel.submitState.setValue(4)
    }
}

/**
 * Publishes the author's note from the success page: a loading dialog covers the request, an
 * API error becomes a toast and keeps the page open, and SuccessCollector handles the result.
 */
object AuthorSaysCoroutine {
    suspend fun invoke2(fragment: UgcSubmitSuccessFragment) {
        val fragmentManager = fragment.parentFragmentManager
        fragment.repository.updateAuthorSays()
            .flowOn(Dispatchers.IO)
            .onStart { LoadingDialogFragment.create().showAllowingStateLoss(fragmentManager) }
            .onCompletion { LoadingDialogFragment.dismiss(fragmentManager) }
            .catchApiError { showToast(fragment, it) }
            .collect(SuccessCollector(fragment))
    }

    fun showToast(fragment: UgcSubmitSuccessFragment, text: String) = fragment.showToast(text)
}
