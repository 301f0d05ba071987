package com.velvoto.crucio.feature.decoration.store.apptheme

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationGroupBean
import unnamed.DecorationGroupResponse

class AppThemeTabCollector(
    private val collector: FlowCollector<List<DecorationGroupBean>>,
    private val fragment: DecorationStoreAppThemeTabFragment
) : FlowCollector<DecorationGroupResponse> {

    override suspend fun emit(groupResponse: DecorationGroupResponse) {
        // Order the groups as listed by the page, skipping uuids without a matching group
        val groupMap = groupResponse.groups.associateBy { it.uuid }
        // If two groups share a uuid, only the last one is kept; a uuid repeated in the page
        // yields that group twice.
        val groups = groupResponse.page.list.mapNotNull { groupMap[it] }
        collector.emit(groups)
    }
}
