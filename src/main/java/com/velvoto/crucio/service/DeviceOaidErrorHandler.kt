package com.velvoto.crucio.service

import kotlinx.coroutines.flow.FlowCollector

// Errors while sending the device OAID are ignored.
suspend fun FlowCollector<Unit>.handleDeviceOaidError(e: Throwable) {

}
