/*
 * Parses each upstream response into a BalanceDialogInfo with ResponseParser.parse and emits that
 * object downstream.
 */
package com.velvoto.crucio.network.api

import app.model.ugc.BalanceDialogInfo
import app.network2.ResponseParser
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class ExpeditingStatusCollector<T>(private val downstream: FlowCollector<BalanceDialogInfo>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The parsed object is forwarded as is, and a thrown error propagates to the upstream
        // flow.
        downstream.emit(ResponseParser.parse(value as Response, BalanceDialogInfo::class.java))
    }
}
