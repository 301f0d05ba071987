/*
 * For each upstream response, updates the shared composite with the current module and the page's
 * topic models, then emits Unit as a change signal; page entries are uuids resolved through the
 * response's items and topics.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel
import unnamed.IndexModuleItemResponse as ModuleContent

/**
 * 获得 "topic" 类型的 {[IndexModuleComposite] and [ListItem]}
 */
class TopicFlow(
    private val flow: Flow<ModuleContent>,
    private val composite: IndexModuleComposite
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { content ->
            content.modules.firstOrNull { it.uuid == content.currentModuleUuid }?.let {
                composite.indexModule = it
            }
            val componentMap = content.items.associateBy { it.uuid }
            val topicMap = content.topics.associateBy { it.uuid }

            val moduleItemList = content.page.list.mapNotNull {
                // An entry is dropped when its uuid has no item, the item's type is not "topic",
                // or its target topic is missing; page order is kept.
                componentMap[it]?.takeIf { component -> component.type == "topic" }?.let { component ->
                    topicMap[component.targetUuid]?.let { topic ->
                        ItemModel.TopicModel(topic)
                    }
                }
            }
            composite.setPageResult(content, moduleItemList)
            collector.emit(Unit)
        }
    }
}
