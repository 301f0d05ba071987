/*
 * Turns one page response into topic models for the composite. It first makes the module matching
 * currentModuleUuid the composite's module, then maps page uuids through items to topics. It
 * stores the result with setPageResult and emits Unit.
 */
package com.velvoto.crucio.ui.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import model.ItemModel
import unnamed.IndexModuleItemResponse
import kotlinx.coroutines.flow.FlowCollector

internal class IndexModuleItemRepositoryLoadTopicMap1Collector(
    private val collector: FlowCollector<Unit>,
    private val composite: IndexModuleComposite,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val pageData = value as IndexModuleItemResponse
        // The module is matched by uuid and replaces composite.indexModule, while the story
        // collectors remove a module matched by key.
        val module = pageData.modules.firstOrNull { it.uuid == pageData.currentModuleUuid }
        if (module != null) {
            composite.indexModule = module
        }
        // With duplicate uuids, associateBy keeps the last item or topic for each uuid.
        val uuid2Item = pageData.items.associateBy { it.uuid }
        val uuid2Topic = pageData.topics.associateBy { it.uuid }
        // Page uuids keep their order. For example, the list [a, b, c] becomes [TopicModel(A)]
        // when a is a topic item with a known topic, b is not a topic, and c has no item.
        val data = pageData.page.list.mapNotNull { uuid ->
            val item = uuid2Item[uuid]
            if (item?.type == "topic") {
                val topic = uuid2Topic[item.targetUuid]
                if (topic != null) {
                    return@mapNotNull ItemModel.TopicModel(topic)
                }
            }
            return@mapNotNull null
        }
        composite.setPageResult(pageData, data)
        // Emits only after setPageResult returns.
        collector.emit(Unit)
    }
}
