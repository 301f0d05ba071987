package com.velvoto.crucio.feature.contribute.detail

import com.velvoto.crucio.api.UgcApi
import com.velvoto.crucio.base.network.exception.catchApiErrorWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.showToast

/**
 * Suspends until the detail flow completes; API errors are shown as a toast rather than thrown to
 * the caller.
 */
suspend fun fetchContributeDetail(contributeUuid: String, fragment: ContributeDetailFragment) {
    // flowOn moves only upstream work to IO; the error toast and the collector run in the caller's
    // context.
    val flow = UgcApi.contribute(contributeUuid)
    // Wraps the response flow before it is moved onto the IO dispatcher
    ContributeDetailResponseFlow(flow)
        .flowOn(Dispatchers.IO)
        .catchApiErrorWith { message -> showToast(message) }
        .collect(ContributeDetailCollector(fragment))
}
