package unnamed;

/**
 * Taps on the dialogue rows of the story3 reader; every callback is optional.
 */
public interface ReaderInteractionCallback {
    /** A dialogue bubble was tapped (opens its comments where comments are allowed). */
    default void onDialogueClick(ChatMessage message) {
    }

    /** A speaker's avatar or name was tapped. */
    default void onCharacterClick(AiCharacterData character) {
    }

    /** The comment entry of a long-text dialogue was tapped. */
    default void onClickDialogComment(ChatMessage message) {
    }

    /** Audio playback of a dialogue started or stopped. */
    default void onAudioPlayChanged(boolean playing) {
    }
}
