/*
 * Adapts the story flow into a flow of dialog lists; each collect starts a fresh collection of the
 * source and maps each response through a new DialogMapCollector.
 */
package com.velvoto.crucio.feature.ugc_short.trail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogComposite
import unnamed.UgcStoryResponse

class DialogMappingFlow(
    val flow: Flow<UgcStoryResponse>,
    val repository: SugcTrialReadingRepository
) : Flow<List<DialogComposite>> {

    override suspend fun collect(collector: FlowCollector<List<DialogComposite>>) {

        flow.collect(DialogMapCollector(collector, repository))
    }
}
