/*
 * Wraps a response flow. Each collect runs the source through a new MilerexProductCollector, which
 * is given the caller's collector for MilerexProductBean values.
 */
package com.velvoto.crucio.api

import unnamed.MilerexProductBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

class MilerexProductFlow(
    private val source: Flow<Response>
) : Flow<MilerexProductBean> {
    override suspend fun collect(collector: FlowCollector<MilerexProductBean>) {
        val f = this.source
        val c: MilerexProductCollector = MilerexProductCollector(collector)
        f.collect(c)
    }
}
