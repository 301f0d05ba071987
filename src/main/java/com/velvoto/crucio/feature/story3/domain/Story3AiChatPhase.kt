/*
 * Marks whether the AI chat is still loading or showing content.
 */
package com.velvoto.crucio.feature.story3.domain

enum class Story3AiChatPhase {
    LOADING,
    CONTENT,
}
