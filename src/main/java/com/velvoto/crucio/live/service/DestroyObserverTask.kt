/*
 * Detaches the auto-open observer from the process-wide lifecycle owner.
 */
package com.velvoto.crucio.live.service

import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DestroyObserverTask(
    private val observer: LiveManager.AutoOpenEndedLiveObserver
) {
    suspend operator fun invoke() {
        // Lifecycle observer removal must run on the main thread, so the call switches to the main
        // dispatcher first.
        withContext(Dispatchers.Main) {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        }
    }
}
