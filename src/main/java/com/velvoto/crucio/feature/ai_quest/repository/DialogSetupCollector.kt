/*
 * Passes each upstream DialogSetupData, with the fixed refresh flag, to the story store's
 * setupDialogs and emits the Boolean it returns downstream.
 */
package com.velvoto.crucio.feature.ai_quest.repository

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogSetupData

class DialogSetupCollector(
    private val downstream: FlowCollector<Any?>,
    private val repository: ZalreViaDataRepository,
    private val refresh: Boolean
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = repository.storyExt.setupDialogs(value as DialogSetupData, refresh)
        downstream.emit(result)
    }
}
