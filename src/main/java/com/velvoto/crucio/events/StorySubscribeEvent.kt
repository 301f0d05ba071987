package com.velvoto.crucio.events

/**
 * Posted on the event bus when the reader asks to (un)subscribe the current story's collection.
 */
data class StorySubscribeEvent(@JvmField val subscribed: Boolean)
