/*
 * Fetches a UGC collection by uuid, maps it with mapToUgcDetail, passes API errors with their
 * message and code to handleError, and hands each result to UgcDetailJumpCollector.
 */
package com.velvoto.crucio.ui.others

import com.velvoto.crucio.network.api.UgcApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import com.velvoto.crucio.feature.others.CommonJumpActivity

suspend fun CommonJumpActivity.processUgcDetail(ugcCollectionUuid: String) {
    UgcApi.getUgcCollection(ugcCollectionUuid)
        .mapToUgcDetail(this)
        .flowOn(Dispatchers.IO)
        .handleApiError { message, code ->
            handleError(message, code)
        }.collect(
            UgcDetailJumpCollector(this)
        )
}
