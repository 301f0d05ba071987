/*
 * Runs the PK status update and reports by toast: API errors go to ToastUtils, and each emitted
 * Unit shows the ban toast.
 */
package com.velvoto.crucio.live.ui.streaming

import unnamed.ToastUtils
import com.velvoto.crucio.live.service.pk.PKRepository
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

suspend fun CoroutineScope.toggleOpponentStreamBanned(pkRepository: PKRepository, opponentAllBanned: Boolean) {
    // flowOn moves only the upstream update onto Dispatchers.IO; error handling and the collector
    // stay in the caller's context.
    pkRepository.updatePkStatus()
        .flowOn(Dispatchers.IO)
        .catchApiError { ToastUtils.show(it) }
        .collect(BanToastCollector(opponentAllBanned))
}
