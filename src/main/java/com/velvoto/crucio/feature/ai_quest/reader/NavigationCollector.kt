package com.velvoto.crucio.feature.ai_quest.reader

import kotlinx.coroutines.flow.FlowCollector

/**
 * The quest reader's navigation event (ZalreViaViewModel.navigationEvent, emitted when the chosen
 * story is of another kind and was opened in its own reader): this reader's page is left.
 */
class NavigationCollector(private val fragment: ZalreViaReaderFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.activity?.finish()
    }
}
