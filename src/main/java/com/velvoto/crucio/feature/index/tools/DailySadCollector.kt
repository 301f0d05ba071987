/*
 * Collects index module data. Each value updates the shared composite's selected page and item
 * list, and only then is Unit forwarded downstream as a change signal for readers of the
 * composite.
 */
package com.velvoto.crucio.feature.index.tools

import com.velvoto.crucio.bean.index.internal.IndexModuleComposite
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IndexCategoryBean as Category
import com.velvoto.crucio.ui.index.adapter.IndexItem
import unnamed.IndexModuleData

internal class DailySadCollector(
    private val collector: FlowCollector<Unit>,
    private val indexModuleComposite: IndexModuleComposite,
    private val dateCategory: Category?,
) : FlowCollector<IndexModuleData> {

    override suspend fun emit(value: IndexModuleData) {
        // 初始化信息
        val page = value.pages.find { it.uuid == value.selectedPageUuid }
        if (page != null) {
            indexModuleComposite.updateSelectedPage(page)
        }

        // 初始化数据
        val storyMap = value.stories.associateBy { it.uuid }
        // Items follow storyPage.uuids order, and uuids missing from stories are skipped. A uuid
        // repeated in stories resolves to its last entry, because associateBy keeps the last one.
        val itemList = value.storyPage.uuids.mapNotNull {
            val item = storyMap[it]
            if (item != null) {
                // Every item carries the same date from dateCategory, or null when no category was
                // given.
                IndexItem.DailySad(
                    story = item.story,
                    date = dateCategory?.date,
                    updateStatus = item.updateStatus
                )
            } else {
                null
            }
        }
        indexModuleComposite.updateData(value, itemList)

        collector.emit(Unit)
    }
}
