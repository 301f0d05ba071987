/*
 * Turns each DecorationGroupResponse into its page's groups, in page order, and emits that list.
 * UUIDs without a matching group are skipped.
 */
package com.velvoto.crucio.feature.decoration.store.avatar

import kotlinx.coroutines.flow.FlowCollector
import unnamed.DecorationGroupResponse

class AvatarItemsCollector(
    val collector: FlowCollector<Any?>,
    val fragment: DecorationStoreAvatarTabFragment
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val response = value as DecorationGroupResponse
        val groupMap = response.groups.associateBy { it.uuid }

        val pageBean = response.page
        val list = pageBean.list.mapNotNull { groupMap[it] }

        collector.emit(list)
    }
}
