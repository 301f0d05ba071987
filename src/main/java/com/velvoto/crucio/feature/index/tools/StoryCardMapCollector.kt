/*
 * Builds story cards from a module response and hands them to the shared composite, then signals
 * downstream with Unit. Entries are resolved by id, and their text is parsed against id lookups of
 * tags, scenes, authors and characters.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import unnamed.DialogItem
import com.velvoto.crucio.ui.index.adapter.IndexItem
import unnamed.ModuleResponse
import kotlinx.coroutines.flow.FlowCollector

class StoryCardMapCollector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite
) : FlowCollector<ModuleResponse> {
    override suspend fun emit(value: ModuleResponse) {
        // A module is selected only when an item key matches selectedKey. Otherwise selectModule
        // is not called.
        val selected = value.items.find { it.key == value.selectedKey }

        selected?.let {
            composite.selectModule(selected)
        }

        // Each lookup is keyed by id. When ids repeat, the last element is kept.
        val uuid2Entries = value.entries.associateBy { it.id }
        val uuid2Authors = value.authors.associateBy { it.id }
        val uuid2Tags = value.tags.associateBy { it.id }
        val uuid2Scenes = value.scenes.associateBy { it.id }
        val uuid2Character = value.characterBeans.associateBy { it.id }

        // The order of order.ids decides the card order. An id with no entry yields no card.
        val storyCards = value.order.ids.mapNotNull { key ->
            val entry = uuid2Entries[key] ?: return@mapNotNull null
            // A null text is passed to parse as an empty string rather than skipping the entry.
            val text = entry.text ?: ""
            // When parse returns null, the card is dropped instead of failing the whole list.
            val dialogItem = DialogItem.parse(
                text,
                uuid2Tags,
                uuid2Scenes,
                uuid2Authors,
                uuid2Character
            ) ?: return@mapNotNull null

            IndexItem.StoryCard(dialogItem, entry.extra)
        }
        composite.updateItems(value, storyCards)

        // Downstream sees Unit only after updateItems has run.
        collector.emit(Unit)
    }
}
