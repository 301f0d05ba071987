package com.velvoto.crucio.events

import unnamed.StoryComposite

/**
 * Posted on the event bus to switch the reader to [story]; [source] is the tracking session the
 * story was opened from (a recommendation list passes it), kept as the reader's source uuid.
 */
data class StoryEvent @JvmOverloads constructor(
    @JvmField val story: StoryComposite?,
    @JvmField val source: String? = null,
)
