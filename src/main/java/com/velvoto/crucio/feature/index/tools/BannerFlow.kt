package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IndexModuleData
import unnamed.IndexStoryMapper

internal class BannerFlow(
    private val flow: Flow<IndexModuleData>,
    private val indexModuleComposite: IndexModuleComposite
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect { moduleData ->
            // 初始化信息
            val page = moduleData.pages.find { it.uuid == moduleData.selectedPageUuid }
            if (page != null) {
                indexModuleComposite.updateSelectedPage(page)
            }

            // 初始化数据
            val storyMap = moduleData.stories.associateBy { it.uuid }
            // Order follows storyPage.uuids; uuids without a matching story are dropped.
            val itemList = moduleData.storyPage.uuids.mapNotNull { storyMap[it]?.let { item -> IndexStoryMapper.toBanner(item) } }
            indexModuleComposite.updateData(moduleData, itemList)

            // One Unit per upstream value, emitted after the composite has been updated.
            collector.emit(Unit)
        }
    }
}
