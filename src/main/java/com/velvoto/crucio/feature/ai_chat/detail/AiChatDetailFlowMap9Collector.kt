/*
 * Emits one display name per state from the role's profile, trying preferred name, then nickname,
 * then fallback name.
 */
package com.velvoto.crucio.feature.ai_chat.detail

import kotlinx.coroutines.flow.FlowCollector

import unnamed.AiChatDetailState

class AiChatDetailFlowMap9Collector(
    private val collector: FlowCollector<String?>
) : FlowCollector<AiChatDetailState?> {
    override suspend fun emit(state: AiChatDetailState?) {
        // A null state throws NullPointerException here rather than emitting null.
        val role = state!!
        // First non-empty name wins
        val name = when {
            !role.role.profile.preferredName.isNullOrEmpty() -> role.role.profile.preferredName!!
            !role.role.profile.nickname.isNullOrEmpty() -> role.role.profile.nickname!!
            // An empty fallbackName falls through, so null is emitted when all three names are
            // empty.
            role.role.profile.fallbackName.isNotEmpty() -> role.role.profile.fallbackName
            else -> null
        }

        collector.emit(name)
    }
}
