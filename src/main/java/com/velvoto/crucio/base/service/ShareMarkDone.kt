package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.ShareApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn

/**
 * Tells the server the share was done; failures are dropped.
 */
internal suspend fun shareMarkDone(uuid: String) {
    ShareApi.markDone(uuid)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect()
}
