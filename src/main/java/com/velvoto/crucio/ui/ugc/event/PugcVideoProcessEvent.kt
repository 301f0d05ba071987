package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to open the pugc video-processing page; it carries no data. */
class PugcVideoProcessEvent
