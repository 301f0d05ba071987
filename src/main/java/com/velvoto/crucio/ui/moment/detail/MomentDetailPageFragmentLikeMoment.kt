/*
 * Sends a like or unlike request for the moment on Dispatchers.IO, shows API error messages as a
 * toast, and hands results to LikeMomentCollector.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.handleApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastHelper as ToastUtil

internal suspend fun MomentDetailPageFragment.requestLikeMoment(momentUuid: String, liked: Boolean) {
    MomentApi.likeMoment(momentUuid, liked)
        .flowOn(Dispatchers.IO)
        .handleApiError { message -> ToastUtil.show(message) }
        .collect(LikeMomentCollector(this))
}
