package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the list of stories recommended after the current one; it
 * carries no data.
 */
class StoryRecommendMoreEvent
