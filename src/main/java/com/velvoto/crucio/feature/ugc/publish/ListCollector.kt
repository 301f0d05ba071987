/*
 * Forwards each emitted list straight to the fragment's adapter; DraftCollector uses it as the
 * final collector for fetched lists.
 */
package com.velvoto.crucio.feature.ugc.publish

import kotlinx.coroutines.flow.FlowCollector

class ListCollector(private val fragment: UgcPublish2Fragment) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) = collectList(value)

    suspend fun collectList(list: List<Any>) {
        fragment.adapter.submit(list)
    }
}
