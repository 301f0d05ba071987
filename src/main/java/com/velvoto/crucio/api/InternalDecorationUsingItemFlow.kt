/*
 * Adapts a flow of OkHttp responses into a flow of nullable characters by wrapping the downstream
 * collector in InternalDecorationUsingItemCollector. Each response is handled in order, without
 * buffering.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CharacterBean

internal class InternalDecorationUsingItemFlow(private val flow: Flow<Response>) : Flow<CharacterBean?> {
    override suspend fun collect(collector: FlowCollector<CharacterBean?>) {
        flow.collect(InternalDecorationUsingItemCollector(collector))
    }
}
