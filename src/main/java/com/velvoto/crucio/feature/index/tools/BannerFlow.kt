/*
 * Turns each upstream index module response into banner models and stores them on the shared
 * composite. It then emits Unit, so collectors read the composite rather than the emitted value.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.ItemModel
import unnamed.IndexModuleItemResponse as IndexModuleData

internal class BannerFlow(
    private val flow: Flow<IndexModuleData>,
    private val indexModuleComposite: IndexModuleComposite
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { moduleData ->
            // 初始化信息
            val page = moduleData.modules.find { it.uuid == moduleData.currentModuleUuid }
            // When no module matches currentModuleUuid, the composite keeps whatever module it
            // held before.
            if (page != null) {
                indexModuleComposite.indexModule = page
            }

            // 初始化数据
            val storyMap = moduleData.items.associateBy { it.uuid }
            // Banners follow page.list order, and uuids with no matching item are dropped. For
            // example, list [a, b, c] with items only for a and c gives two banners.
            val itemList = moduleData.page.list.mapNotNull { storyMap[it]?.let { item -> ItemModel.Banner(item.imageUuid, item.action, item.loginRequired, item.title, item.desc) } }
            indexModuleComposite.setPageResult(moduleData, itemList)

            collector.emit(Unit)
        }
    }
}
