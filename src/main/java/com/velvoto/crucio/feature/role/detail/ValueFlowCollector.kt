/*
 * Forwards only each RoleDetailModel's roleModel to the downstream collector and drops the rest of
 * the model.
 */
package com.velvoto.crucio.feature.role.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailModel
import unnamed.RoleModel

internal class ValueFlowCollector(private val downstream: FlowCollector<RoleModel>) : FlowCollector<RoleDetailModel> {
    override suspend fun emit(value: RoleDetailModel) {
        downstream.emit(value.roleModel)
    }
}
