/*
 * Deletes one moment by uuid through MomentApi, and passes the resulting flow to a
 * MomentDeleteCollector for the same uuid.
 */
package com.velvoto.crucio.ui.moment.feed

import com.velvoto.crucio.network.api.MomentApi
import com.velvoto.crucio.network.exception.catchApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import unnamed.ToastUtils

class MomentDeleteRequest(private val uuid: String) {
    suspend operator fun invoke() {
        // flowOn moves only the upstream API flow to IO, so catchApiError and the collector run in
        // the caller's context.
        MomentApi.delete(uuid)
            .flowOn(Dispatchers.IO)
            .catchApiError { ToastUtils.show(it) }
            .collect(MomentDeleteCollector(uuid))
    }
}
