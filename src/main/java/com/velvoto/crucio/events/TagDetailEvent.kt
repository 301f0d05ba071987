package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the detail page of the tag [name].
 */
data class TagDetailEvent(@JvmField val name: String)
