/*
 * Converts each emitted decoration page response into a list via the view model's
 * buildDecorationList, then emits that list downstream.
 */
package com.velvoto.crucio.feature.profile.decoration

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemPageResponse

class ProfileDecorationFlowCollector2(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val viewModel: ProfileDecorationViewModel,
) :
    FlowCollector<DecorationItemPageResponse> {
    override suspend fun emit(value: DecorationItemPageResponse) {
        // Suspends until the wrapped collector has accepted the built list.
        collector.emit(viewModel.buildDecorationList(value))
    }
}
