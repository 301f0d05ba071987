/*
 * Wraps a collector so that each decoration page response emitted into it is converted by the view
 * model's buildDecorationList and forwarded.
 */
package com.velvoto.crucio.feature.profile.decoration

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemPageResponse

class ProfileDecorationFlowCollector1(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val viewModel: ProfileDecorationViewModel,
) :
    FlowCollector<DecorationItemPageResponse> {
    override suspend fun emit(value: DecorationItemPageResponse) {
        // The built list is what downstream receives, never the raw page response.
        collector.emit(viewModel.buildDecorationList(value))
    }
}
