package com.velvoto.crucio.base.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * 上报 OAID 失败时忽略异常
 */
internal suspend fun FlowCollector<Unit>.onUpdateDeviceOaidError(cause: Throwable) = Unit
