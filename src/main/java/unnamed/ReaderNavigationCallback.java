package unnamed;

/**
 * Moves between stories from the story3 reader's rows; every callback is optional.
 */
public interface ReaderNavigationCallback {
    /** A row asked to open the story in the given context (next chapter, recommendation). */
    default void onSegmentEvent(CommentItemData data) {
    }
}
