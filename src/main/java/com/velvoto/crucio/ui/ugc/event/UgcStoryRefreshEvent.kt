package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus when the chapter list of the collection detail should refresh; it carries no data. */
class UgcStoryRefreshEvent
