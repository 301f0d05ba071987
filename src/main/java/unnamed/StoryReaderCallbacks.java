package unnamed;

/**
 * Aggregated callback interface for the story reader.
 */
public interface StoryReaderCallbacks extends ScrollStateListener,
        AdActionHandler, ViewCallback, StoryBlockListener, OptionalCallbacks,
        ItemEventListener, ReaderInteractionCallback, ReaderNavigationCallback, ReaderDisplayCallback {
}
