/*
 * Emits true downstream only when the user is non-null and its svip is true; a null user gives
 * false.
 */
package com.velvoto.crucio.feature.ai_chat.chat_single

import kotlinx.coroutines.flow.FlowCollector

import unnamed.UserBean

class ChatFlagMapCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<UserBean?> {
    override suspend fun emit(value: UserBean?) {
        downstream.emit(value?.svip == true)
    }
}
