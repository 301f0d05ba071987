package unnamed

/**
 * The story3 reader's one-off UI events are the UiEvent2 events under the reader's name.
 */
typealias Story3ReaderEvent = UiEvent2
