/*
 * Sends the device OAID on the IO dispatcher, discarding the response and any error.
 */
package com.velvoto.crucio.service

import com.velvoto.crucio.api.DeviceApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

suspend fun updateDeviceOaid(oaid: String) = DeviceApi.updateOaid(oaid)
    .flowOn(Dispatchers.IO)
    .catch { }
    .collect { }
