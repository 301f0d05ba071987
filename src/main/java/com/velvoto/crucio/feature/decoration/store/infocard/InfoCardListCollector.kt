/*
 * Adapts each group response into an ordered list of groups and emits one list per response to the
 * downstream collector.
 */
package com.velvoto.crucio.feature.decoration.store.infocard

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationGroupBean
import unnamed.DecorationGroupResponse

/**
 * InfoCard Tab 列表收集：把接口返回的卡片组按 page.list 中的顺序映射出来，找不到的条目跳过。
 */
internal class InfoCardListCollector(
    private val downstream: FlowCollector<List<DecorationGroupBean>>,
    private val fragment: DecorationStoreInfoCardTabFragment,
) : FlowCollector<DecorationGroupResponse> {
    override suspend fun emit(value: DecorationGroupResponse) {
        val map = value.groups.associateBy { it.uuid }
        // Output follows page.list order and skips missing uuids, so list [b, x, a] with groups a
        // and b gives [b, a].
        val list = value.page.list.mapNotNull { map[it] }
        downstream.emit(list)
    }
}
