/*
 * Works as a cold flow that maps decoration list results into tab lists, wrapping each collector
 * in TabListMapCollector.
 */
package com.velvoto.crucio.ui.decoration.store

import com.velvoto.crucio.view.widget.tablayout.DecorationTabLayout
import decorationmodel.DecorationListResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TabListMapFlow(
    private val source: Flow<DecorationListResult>,
    private val activity: DecorationStoreActivity
) : Flow<List<DecorationTabLayout.TabItem>> {
    /**
     * Every collect subscribes to the source anew, and errors from the source propagate to the
     * caller.
     */
    override suspend fun collect(collector: FlowCollector<List<DecorationTabLayout.TabItem>>) {
        source.collect(
            TabListMapCollector(collector, activity)
        )
    }
}
