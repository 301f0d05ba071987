/*
 * Each Unit signal binds the fragment's repository into the quest view model, switching to the
 * main thread first.
 */
package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

class StoryInteractiveCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.runOnMain {
            fragment.questViewModel().bindRepository(fragment.viewModel.repository)
        }
    }
}
