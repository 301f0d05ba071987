/*
 * Receives a catalog response for a topic module, turns its page into topic models, stores them in
 * the shared composite and then signals the downstream collector.
 */
package com.velvoto.crucio.ui.index.tools

import unnamed.IndexModuleItemResponse as CatalogData
import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel

class LoadTopicFlowCollector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite,
) : FlowCollector<CatalogData> {
    override suspend fun emit(value: CatalogData) {
        value.modules.find { it.uuid == value.currentModuleUuid }?.let {
            composite.indexModule = it
        }

        // associateBy keeps the last entry when a uuid repeats.
        val initialItems = value.items.associateBy { it.uuid }
        val initialTopics = value.topics.associateBy { it.uuid }

        // Page order is kept. An entry becomes a TopicModel only if its item has type "topic" and
        // a topic matches its targetUuid; every other entry is dropped.
        composite.setPageResult(value, value.page.list.mapNotNull {
            val item = initialItems[it]
            val topic = if (item?.type == "topic") {
                initialTopics[item.targetUuid]
            } else null

            if (topic != null) {
                ItemModel.TopicModel(topic)
            } else null
        })

        collector.emit(Unit)
    }
}
