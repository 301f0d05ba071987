/*
 * Each response collected from the upstream flow passes through DeleteMomentsMapCollector before
 * anything reaches the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import okhttp3.Response

public class DeleteMomentsMapFlow(
    private val flow: Flow<Response>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(DeleteMomentsMapCollector(collector))
    }
}
