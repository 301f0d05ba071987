package com.velvoto.crucio.feature.milerex.self

import kotlinx.coroutines.flow.FlowCollector
import unnamed.MilerexInfo
import unnamed.UserBean

// Collector behind SelfMilerexViewModel's map: forwards the milerex info of each emitted user
class SelfMilerexFlowCollector(
    private val collector: FlowCollector<MilerexInfo?>
) : FlowCollector<UserBean> {

    /**
     * A null milerexInfo is passed on as null rather than being filtered out.
     */
    override suspend fun emit(value: UserBean) {
        val mapped = value.milerexInfo
        collector.emit(mapped)
    }
}
