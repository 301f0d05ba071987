package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import li.etc.lifecycle.launchScopeWhen

/** A flow that runs [block] off the main thread and emits its result once. */
fun <T> workFlow(block: suspend () -> T): Flow<T> = flow { emit(block()) }.flowOn(Dispatchers.IO)

/**
 * Once the view is started, collects the flow [action] builds with the loading dialog over the page
 * until it completes: each value goes to [success], a failure shows its message as a toast.
 */
fun <T> Fragment.collectDialogWhenStarted(action: suspend () -> Flow<T>, success: (T) -> Unit): Job {
    val loadingDialog = LoadingDialogHelper(this)
    return viewLifecycleOwner.lifecycle.launchScopeWhen(Lifecycle.State.STARTED) {
        action()
            .onStart { loadingDialog.show() }
            .onCompletion { loadingDialog.dismiss() }
            .catchApiErrorWith { message -> ToastUtils.showToast(message) }
            .collect { success(it) }
    }
}
