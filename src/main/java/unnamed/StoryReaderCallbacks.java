package unnamed;

/**
 * Aggregated callback interface for the story reader.
 */
public interface StoryReaderCallbacks extends ScrollStateListener,
        AdActionHandler, ViewCallback, StoryBlockListener, OptionalCallbacks,
        ItemEventListener, ReaderInteractionCallback, ReaderNavigationCallback, ReaderDisplayCallback {
    /** A red packet in a dialogue was tapped (ActionClickListener 25), as StoryViewCallback.onRedPacketClick. */
    default void onRedPacketClick(String dialogUuid, String redPacketUuid) {
    }

    /** The chapter-end row's like card was tapped; liked: the state it showed. */
    default void onStoryLikeClick(boolean liked) {
    }
}
