/*
 * Takes each built tab list, hides the empty view, stores and redraws the tabs, then selects the
 * current tab in the tab layout.
 */
package com.velvoto.crucio.ui.decoration.store

import com.velvoto.crucio.view.widget.tablayout.DecorationTabLayout
import kotlinx.coroutines.flow.FlowCollector

class TabListCollector(
    private val activity: DecorationStoreActivity
) : FlowCollector<List<DecorationTabLayout.TabItem>> {
    override suspend fun emit(value: List<DecorationTabLayout.TabItem>) {
        activity.getBinding().emptyView.hide()
        activity.setTabList(value)
        activity.refreshTabs()
        // 还没有选中的标签时默认选中第一个
        if (activity.getCurrentTabId() < 0) {
            // A negative id means no tab is selected yet, and an empty list falls back to id 0.
            activity.setCurrentTabId(value.firstOrNull()?.tabId() ?: 0)
        }
        activity.getBinding().tabLayout.setCurrentTab(activity.getCurrentTabId())
    }
}
