/*
 * Each collect sends upstream responses through a new SettingUpdateKVCollector, so downstream
 * receives one Unit for each accepted response.
 */
package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.Response

class SettingUpdateKVFlow(private val flow: Flow<Response>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(SettingUpdateKVCollector(collector))
    }
}
