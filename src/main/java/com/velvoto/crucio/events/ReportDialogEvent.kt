package com.velvoto.crucio.events

/**
 * Posted on the event bus to open the report dialog for the story being read; it carries no data.
 */
class ReportDialogEvent
