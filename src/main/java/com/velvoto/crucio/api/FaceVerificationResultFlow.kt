/*
 * Wraps an upstream flow so each collected value passes through FaceVerificationResultCollector
 * before reaching the downstream collector.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class FaceVerificationResultFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(FaceVerificationResultCollector(collector))
    }
}
