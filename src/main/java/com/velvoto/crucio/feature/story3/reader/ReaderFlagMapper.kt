/*
 * Maps each reading state to its read progress's trialBlocked flag and forwards that flag
 * downstream.
 */
package com.velvoto.crucio.feature.story3.reader

import kotlinx.coroutines.flow.FlowCollector
import unnamed.Story3ReadingState

class ReaderFlagMapper(private val downstream: FlowCollector<Boolean>) : FlowCollector<Story3ReadingState> {
    override suspend fun emit(value: Story3ReadingState) {
        downstream.emit(value.readProgress.trialBlocked)
    }
}
