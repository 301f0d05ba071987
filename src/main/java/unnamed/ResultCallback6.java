package unnamed;

/**
 * Callback that receives a StoryComposite result through one onResult call.
 */
public interface ResultCallback6 {
    void onResult(StoryComposite storyComposite);
}
