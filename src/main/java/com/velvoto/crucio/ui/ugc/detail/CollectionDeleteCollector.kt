/*
 * Flow collector object that, on each emitted value, posts the AppEvents.Ugc event and then calls
 * UgcFinishViewModel.finish(), in that order.
 */
package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.events.AppEvents
import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel

object CollectionDeleteCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        AppEvents.Ugc.post()
        UgcFinishViewModel.finish()
    }
}
