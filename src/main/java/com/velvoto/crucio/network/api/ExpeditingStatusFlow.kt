/*
 * Exposes a Response flow as a BalanceDialogInfo flow by routing each response through
 * ExpeditingStatusCollector.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.BalanceDialogInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ExpeditingStatusFlow(private val flow: Flow<Response>) : Flow<BalanceDialogInfo> {
    override suspend fun collect(collector: FlowCollector<BalanceDialogInfo>) {
        // A new collector is created on every collect call, wrapping that caller's collector.
        flow.collect(ExpeditingStatusCollector(collector))
    }
}
