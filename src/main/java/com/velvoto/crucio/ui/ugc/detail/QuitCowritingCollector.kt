/*
 * Stateless flow collector object that calls UgcFinishViewModel.finish() once for every emitted
 * value.
 */
package com.velvoto.crucio.ui.ugc.detail

import kotlinx.coroutines.flow.FlowCollector
import com.velvoto.crucio.feature.ugc.viewmodel.UgcFinishViewModel

object QuitCowritingCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        UgcFinishViewModel.finish()
    }
}
