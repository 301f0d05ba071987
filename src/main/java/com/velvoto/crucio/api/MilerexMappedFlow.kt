package com.velvoto.crucio.api

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.profile.detail.profile.MilerexCollector

class MilerexMappedFlow<T>(
    @JvmField val source: Flow<T>
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Collection is delegated through MilerexCollector, which wraps the caller's collector.
        source.collect(MilerexCollector<T>(collector))
    }

}
