/*
 * A click handler, usable as a plain () -> Unit, that checks for an app update. It shows the
 * loading dialog, fetches the Android constants on the IO dispatcher and passes each result to
 * UpdateResultCollector, which decides what to show. On an API error it hides the dialog here and
 * shows the error as a toast.
 */
package com.velvoto.crucio.feature.setting.about

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentManager
import com.velvoto.crucio.api.AndroidConstantApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import unnamed.ToastUtils

class CheckUpdateClick(
    private val scope: CoroutineScope,
    private val loadingDialogState: MutableState<Boolean>,
    private val context: Context,
    private val fragmentManager: FragmentManager
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // Both the error handler and the collector reset this flag, so any new exit path from
            // the fetch must reset it too or the dialog stays up.
            loadingDialogState.value = true
            AndroidConstantApi.fetchAndroidConstants()
                .flowOn(Dispatchers.IO)
                .catchApiErrorWith {
                    loadingDialogState.value = false
                    ToastUtils.showToast(it)
                }.collect(UpdateResultCollector(
                    loadingDialogState,
                    context,
                    fragmentManager
                ))
        }
    }
}
