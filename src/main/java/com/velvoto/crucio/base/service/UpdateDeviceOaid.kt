/*
 * Sends the OAID through DeviceApi, runs the request on the IO dispatcher, and hands each reply to
 * OaidSentCollector.
 */
package com.velvoto.crucio.base.service

import com.velvoto.crucio.api.DeviceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

internal suspend fun updateDeviceOaid(oaid: String) {
    // Request errors are printed and not rethrown, so the caller returns normally; errors thrown
    // inside OaidSentCollector still propagate.
    @Suppress("UNCHECKED_CAST")
    (DeviceApi.updateOaid(oaid) as Flow<Unit>)
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect(OaidSentCollector)
}
