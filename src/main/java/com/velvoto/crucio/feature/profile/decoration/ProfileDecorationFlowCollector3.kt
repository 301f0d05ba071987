/*
 * Forwards each decoration page response to the wrapped collector after the view model's
 * buildDecorationList turns it into a list.
 */
package com.velvoto.crucio.feature.profile.decoration

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationItemPageResponse

class ProfileDecorationFlowCollector3(
    @JvmField val collector: FlowCollector<Any?>,
    @JvmField val viewModel: ProfileDecorationViewModel,
) :
    FlowCollector<DecorationItemPageResponse> {
    override suspend fun emit(value: DecorationItemPageResponse) {
        // The raw response is never forwarded; only the built list reaches downstream.
        collector.emit(viewModel.buildDecorationList(value))
    }
}
