/*
 * Wraps a response flow so that collecting it yields one gift list per response, through
 * GiftsCollector.
 */
package com.velvoto.crucio.live.network.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.live.ui.effect.component.Gift
import okhttp3.Response

class GiftsFlow(private val flow: Flow<Response>) : Flow<List<Gift>> {
    override suspend fun collect(collector: FlowCollector<List<Gift>>) {
        flow.collect(GiftsCollector(collector))
    }
}
