/*
 * Posts the easter-egg flag for the repository's chapters, running the request upstream on the IO
 * dispatcher and showing API error messages as toasts.
 */
package com.velvoto.crucio.ui.ugc.publish

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

// 发送彩蛋
internal suspend fun UgcPublish2Fragment.sendEasterEgg(easterEgg: Boolean) {
    val flow = UgcApi.postEasterEgg2(repository.getChaptersUuid(), easterEgg)
        .flowOn(Dispatchers.IO)
        .catchApiError { message -> ToastUtil.show(message) }
    // The caller suspends until the flow completes, and each emitted result goes to
    // EasterEggTransactionCollector with the same flag.
    flow.collect(EasterEggTransactionCollector(this@sendEasterEgg, easterEgg))
}
