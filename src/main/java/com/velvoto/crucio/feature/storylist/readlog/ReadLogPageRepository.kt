/*
 * Requests read-log story pages from the profile API at the given cursor, checks each response's
 * data is not null, then wraps the flow so the shared converter merges each page.
 */
package com.velvoto.crucio.feature.storylist.readlog

import com.velvoto.crucio.api.ProfileApi
import com.velvoto.crucio.api.checkDataNotNull
import com.velvoto.crucio.api.toApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.EntityIndex
import unnamed.StoryPageResponse

class ReadLogPageRepository {
    val converter = EntityIndex()

    suspend fun getPageData(cursor: String?): Flow<Any> {
        val flow = ProfileApi.storiesPage(null, "/v6/profile/read_log", cursor).map { it.toApiResponse<StoryPageResponse>().checkDataNotNull() }
        return ReadLogMappedFlow(flow, this)
    }

}
