package com.velvoto.crucio.events

/**
 * Posted on the event bus when the reader asks to like ([liked] true) or unlike the story.
 */
data class StoryLikeEvent(@JvmField val liked: Boolean)
