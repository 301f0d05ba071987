package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to ask the writer to confirm leaving the co-writing; it carries no data. */
class ExitCooperAlertEvent
