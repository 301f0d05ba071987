/*
 * Maps each decoration list result into tab items through the activity and forwards them
 * downstream, one list per result.
 */
package com.velvoto.crucio.ui.decoration.store

import com.velvoto.crucio.view.widget.tablayout.DecorationTabLayout
import decorationmodel.DecorationListResult
import kotlinx.coroutines.flow.FlowCollector

class TabListMapCollector(
    private val collector: FlowCollector<List<DecorationTabLayout.TabItem>>,
    private val activity: DecorationStoreActivity
) : FlowCollector<DecorationListResult> {
    override suspend fun emit(value: DecorationListResult) {
        val result = activity.buildTabList(value)
        // Results go downstream in the order the source emitted them.
        collector.emit(result)
    }
}
