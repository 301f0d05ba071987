/*
 * Fetches the joined fishponds for the view model's bundle uuid.
 */
package com.velvoto.crucio.feature.milerex.profile

import com.velvoto.crucio.api.MilerexApi
import com.velvoto.crucio.feature.milerex.paging.MilerexCompositeBasePagingSource
import kotlinx.coroutines.flow.single
import unnamed.MilerexPageResponse

class ProfileMilerexPagingSource(private val viewModel: ProfileMilerexViewModel) : MilerexCompositeBasePagingSource() {
    override suspend fun requestPage(cursor: String?): MilerexPageResponse {
        // A null first cursor is sent as an empty string. single throws unless exactly one
        // response arrives, and load turns that into an error.
        return MilerexApi.userJoinedFishponds(viewModel.bundleUuid, cursor ?: "").single() as MilerexPageResponse
    }
}
