package com.velvoto.crucio.feature.contribute.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.UgcContributeComposite
import unnamed.UgcContributeResponse

/** The contribute answer as the detail screen shows it: its collection paired with the contribution. */
class ContributeDetailResponseFlow(private val upstream: Flow<Any?>) : Flow<UgcContributeComposite?> {
    override suspend fun collect(collector: FlowCollector<UgcContributeComposite?>) {
        val items = DetailItemCollector(collector)
        upstream.collect { value ->
            if (value is UgcContributeResponse) items.emit(value) else collector.emit(null)
        }
    }
}

/** Binds each fetched contribution; a null answer leaves what the screen shows. */
class ContributeDetailCollector(private val fragment: ContributeDetailFragment) : FlowCollector<UgcContributeComposite?> {
    override suspend fun emit(value: UgcContributeComposite?) {
        value ?: return
        fragment.bindData(value)
    }
}
