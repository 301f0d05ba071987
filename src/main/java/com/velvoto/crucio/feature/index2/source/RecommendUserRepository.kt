/*
 * Hands out recommended users by wrapping the raw RecommendApi flow in MappedUserFlow, which maps
 * responses when collected.
 */
package com.velvoto.crucio.feature.index2.source

import com.velvoto.crucio.api.RecommendApi
import kotlinx.coroutines.flow.Flow
import unnamed.RecommendUserItem

class RecommendUserRepository {
    suspend fun indexUsers(): Flow<List<RecommendUserItem>> {
        val flow = RecommendApi.indexUsers()
        return MappedUserFlow(flow, this)
    }
}
