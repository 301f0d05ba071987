/*
 * Deletes a moment on the server and passes each result to MomentDeletedCollector.
 */
package com.velvoto.crucio.ui.moment.detail

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.handleApiError
import unnamed.ToastHelper as ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

internal suspend fun deleteMoment(
    momentUuid: String,
    fragment: MomentDetailPageFragment
) {
    // The request runs on Dispatchers.IO while collection stays on the caller's dispatcher; the
    // handleApiError lambda shows its argument as a toast.
    MomentApi.delete(momentUuid).flowOn(Dispatchers.IO).handleApiError {
        ToastUtil.show(it)
    }.collect(MomentDeletedCollector(fragment))
}
