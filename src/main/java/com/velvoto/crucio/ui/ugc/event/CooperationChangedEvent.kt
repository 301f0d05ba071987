package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus when the co-writing of the collection changed; it carries no data. */
class CooperationChangedEvent
