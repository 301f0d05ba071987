/*
 * Sends the device OAID update on the IO dispatcher, discarding any error and every emitted value.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.api.DeviceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun updateDeviceOaid(oaid: String) {
    DeviceApi.instance.updateOaid(oaid)
        .flowOn(Dispatchers.IO)
        .catch { }
        .collect { }
}
