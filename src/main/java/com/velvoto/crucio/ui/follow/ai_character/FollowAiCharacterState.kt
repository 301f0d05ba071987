/*
 * Three states a follow control for an AI character can show.
 */
package com.velvoto.crucio.ui.follow.ai_character

enum class FollowAiCharacterState {
    NONE,
    UNFOLLOW,
    FOLLOWED
}
