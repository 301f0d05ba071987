/*
 * Sends a delete request for one moment and hands each value it emits to MomentDeleteCollector.
 */
package com.velvoto.crucio.feature.moment.detail

import com.velvoto.crucio.api.MomentApi
import com.velvoto.crucio.base.network.exception.handleApiError
import com.velvoto.crucio.feature.moment.detail2.MomentDetailFragment as MomentDetailPageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

/**
 * 删除动态
 */
internal suspend fun MomentDetailPageFragment.deleteMoment(momentUuid: String) {
    // flowOn moves only the upstream request to IO, so the collector runs in the caller's context;
    // errors passed to handleApiError appear as a toast.
    MomentApi.delete(momentUuid)
        .flowOn(Dispatchers.IO)
        .handleApiError { s -> ToastUtils.show(s) }
        .collect(MomentDeleteCollector(this))
}
