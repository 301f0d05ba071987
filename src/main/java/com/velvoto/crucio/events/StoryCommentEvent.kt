package com.velvoto.crucio.events

import unnamed.StoryComposite

/**
 * Posted on the event bus to open the comment page of [story].
 */
data class StoryCommentEvent(@JvmField val story: StoryComposite?)
