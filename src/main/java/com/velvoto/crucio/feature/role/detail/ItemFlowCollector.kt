/*
 * Unwraps each RoleDetailModel to the RoleBean at roleModel.role and forwards only that bean to
 * the downstream collector.
 */
package com.velvoto.crucio.feature.role.detail

import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleBean
import unnamed.RoleDetailModel

internal class ItemFlowCollector(private val downstream: FlowCollector<RoleBean>) : FlowCollector<RoleDetailModel> {
    override suspend fun emit(value: RoleDetailModel) {
        downstream.emit(value.roleModel.role)
    }
}
