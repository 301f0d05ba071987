/*
 * Turns each preview payload into dialog items: it indexes characters, stories, authors and assets
 * by key, attaches assets to the bindings, stores the resulting items in repository state and then
 * emits Unit downstream.
 */
package com.velvoto.crucio.feature.ai_if.debug

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DialogItem
import unnamed.PreviewPayload

class CollectionMapCollector(
    private val downstream: FlowCollector<Unit>,
    private val repository: AIIFDebugPreviewRepository
) : FlowCollector<PreviewPayload> {
    override suspend fun emit(value: PreviewPayload) {
        // associateBy keeps the last element when keys repeat.
        val cMap = value.characters.associateBy { it.id }
        val sMap = value.stories.associateBy { it.uuid }
        val aMap = value.authors.associateBy { it.uuid }
        val assetMap = value.assets.associateBy { it.key }
        val resultBeans = value.bindings.asSequence()
            .map(AssetBinder(assetMap))
            .associateBy { it.id }
        val dialogItems =
            value.dialog.ids.let { ids ->
                ids.mapNotNull { id ->
                    DialogItem.create(id, cMap, sMap, aMap, resultBeans)
                }
            }
        repository.state.setDialogItems(dialogItems)
        downstream.emit(Unit)
    }
}
