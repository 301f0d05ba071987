package com.velvoto.crucio.service

import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

// 忽略错误
suspend fun FlowCollector<User>.onPersonalGenderError(e: Throwable) {
}
