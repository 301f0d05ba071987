package com.velvoto.crucio.events

/**
 * Posted on the event bus when an action needs a signed-in user; the page that receives it opens
 * the sign-in page. It carries no data.
 */
class LandingEvent
