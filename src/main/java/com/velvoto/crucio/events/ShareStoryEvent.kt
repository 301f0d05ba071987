package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the share panel of the story being read; it carries no data.
 */
class ShareStoryEvent
