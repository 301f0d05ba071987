package app.util;

/**
 * Posted on the event bus by the story dialog share panel's long-image action; the open dialog
 * comment screen answers it by sharing the dialog and its comments as one long image. No data.
 */
public final class CancelShareEvent {
}
