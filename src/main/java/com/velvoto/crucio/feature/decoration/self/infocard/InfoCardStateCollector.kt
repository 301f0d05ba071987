package com.velvoto.crucio.feature.decoration.self.infocard

import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.feature.decoration.self.Decoration
import kotlinx.coroutines.flow.FlowCollector

/**
 * StateCollector：状态更新
 *
 * 职责：
 * 1. 根据当前用户使用中的信息卡刷新 Adapter 的使用状态
 * 2. source 键不等于当前 fragment key 时不更新
 * 3. 将 Decoration 转换为 Adapter 中对应的 Decoration，非空时更新 selectedDecoration 与 ViewModel
 */
class InfoCardStateCollector(val fragment: SelfDecorationInfoCardPageFragment) : FlowCollector<Decoration> {
    override suspend fun emit(decoration: Decoration) {
        updateState(decoration)
    }

    /**
     * Ignores decorations whose key differs from the current page's key, so other pages' events
     * change nothing here.
     */
    suspend fun updateState(decoration: Decoration) {
        // 只处理属于当前页面的装饰
        if (decoration.key != fragment.widgetKey) return

        // 0. 更新数据状态
        val newInfoCardItemUuid = AuthStore.account.user?.infoCardWidget?.itemUuid

        // Waits for the adapter's using-state update to finish before getUsingModel below reads
        // from it.
        fragment.pageAdapter.updateUsingState(newInfoCardItemUuid).join()
        // The default item's badge shows when the user has no info card, whether the uuid is null
        // or empty.
        fragment.defaultItemAdapter.setBadgeVisible(newInfoCardItemUuid.isNullOrEmpty())

        // 1. 转换 newDecoration 类型
        val newPickedDecoration = when (decoration) {
            is Decoration.NamedDecoration -> decoration
            is Decoration.WidgetDecoration -> fragment.defaultItemAdapter.model
            is Decoration.Normal -> fragment.pageAdapter.getUsingModel(decoration.data.decorationItem.uuid)
        }

        // A normal decoration not found in the adapter yields null, leaving selection and
        // ViewModel unchanged.
        if (newPickedDecoration != null) {
            // 2. 更新 Fragment 选中状态
            fragment.decoration = newPickedDecoration

            // 3. 更新 ViewModel 状态
            fragment.viewModel.selectDecoration(newPickedDecoration)
        }
    }
}
