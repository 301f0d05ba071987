/*
 * Forwards every item list a flow emits to the fragment adapter's submitItems, so the latest
 * emission sets what the adapter is given.
 */
package com.velvoto.crucio.ui.ugc.publish

import unnamed.DialogComposite
import kotlinx.coroutines.flow.FlowCollector

// Items 收集器
internal class ItemsCollector(
    private val fragment: UgcPublish2Fragment
) : FlowCollector<List<DialogComposite>> {
    override suspend fun emit(value: List<DialogComposite>) {
        fragment.adapter.submitItems(value)
    }
}
