/*
 * Adapts a flow of HTTP responses into a flow of current-theme items by collecting the upstream
 * through a new DecorationCurrentThemeCollector.
 */
package com.velvoto.crucio.network.api

import unnamed.DecorationItemBean as DecorationItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class DecorationCurrentThemeFlow(
    private val flow: Flow<Response>
) : Flow<DecorationItem?> {
    override suspend fun collect(collector: FlowCollector<DecorationItem?>) {
        flow.collect(DecorationCurrentThemeCollector(collector))
    }
}
