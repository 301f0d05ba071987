/*
 * Handles a completed tag-removal call: removes the loaded pager entry keyed by that tag's uuid,
 * then invokes the caller's success callback.
 */
package com.velvoto.crucio.feature.role.detail.tag

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleTagComposite

class RemoveTagCollector(
    private val viewModel: RoleTagPageViewModel,
    private val tagUuid: String,
    private val onSuccess: () -> Unit
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // 更新列表
        viewModel.pager.removeItemsByKey(tagUuid) { item -> (item as? RoleTagComposite)?.tag?.uuid }
        onSuccess()
    }
}
