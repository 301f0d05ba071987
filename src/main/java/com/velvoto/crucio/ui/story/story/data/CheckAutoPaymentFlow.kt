/*
 * Presents a StoryResponse flow as a StoryComposite flow. Nothing runs until collect is called,
 * and each call collects the upstream flow again through a new CheckAutoPaymentCollector.
 */
package com.velvoto.crucio.ui.story.story.data

import db.StoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.StoryComposite

class CheckAutoPaymentFlow(
    private val flow: Flow<StoryResponse>,
    private val repository: StoryDataRepository
) : Flow<StoryComposite> {
    override suspend fun collect(collector: FlowCollector<StoryComposite>) {
        flow.collect(CheckAutoPaymentCollector(collector, repository))
    }
}
