package com.velvoto.crucio.events

import unnamed.StoryComposite

/**
 * Posted on the event bus to open the gift page of the collection of [story].
 */
data class StoryDonateEvent(@JvmField val story: StoryComposite)
