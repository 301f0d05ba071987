/*
 * Adapts a flow of raw responses into a flow of characters by collecting the source through
 * GetUserCollector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response
import unnamed.CharacterBean

class GetUserFlow(private val flow: Flow<Response>) : Flow<CharacterBean> {
    override suspend fun collect(collector: FlowCollector<CharacterBean>) {
        flow.collect(GetUserCollector(collector))
    }
}
