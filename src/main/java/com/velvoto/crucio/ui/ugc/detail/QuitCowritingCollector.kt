package com.velvoto.crucio.ui.ugc.detail

import com.velvoto.crucio.ui.ugc.viewmodel.UgcFinishViewModel
import kotlinx.coroutines.flow.FlowCollector

object QuitCowritingCollector : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // Every emission ends the screen through UgcFinishViewModel; the value is ignored.
        UgcFinishViewModel.finish()
    }
}
