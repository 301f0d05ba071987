/*
 * Flow of roles built from a flow of role details: collecting it collects the source through
 * RoleRankMapCollector, so each emission also updates the repository.
 */
package com.velvoto.crucio.feature.role.rank

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.RoleDetailResponse
import unnamed.RoleBean

class RoleRankMappedFlow(
    private val source: Flow<RoleDetailResponse>,
    private val holder: RoleUserLeaderBoardRankRepository
) : Flow<RoleBean> {
    override suspend fun collect(collector: FlowCollector<RoleBean>) {
        source.collect(RoleRankMapCollector(collector, holder))
    }
}
