/*
 * Adapts a User flow to a String flow by forwarding each user's uuid, or null for a null user.
 */
package com.velvoto.crucio.feature.notify.system

import kotlinx.coroutines.flow.FlowCollector
import unnamed.User

/**
 * 提取文本 (类型转换: User -> String)
 */
class TextExtractingCollector(private val delegate: FlowCollector<String?>) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        delegate.emit(value?.uuid)
    }
}
