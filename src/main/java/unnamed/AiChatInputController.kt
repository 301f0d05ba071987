package unnamed

/**
 * The host of the story3 reader's AI chat input panel (Story3ReaderBottomAiChatBinder's callback):
 * the panel's escape, send, zoom and microphone taps, and the insets pass (ComposeLambdaWrapper3 3)
 * collapsing the panel when the keyboard hides over a blank input.
 */
interface AiChatInputController {
    /** Leaves the AI chat and scrolls back to the original story text. */
    fun scrollToOriginal()

    fun sendMessage()

    fun toggleExpanded()

    fun toggleVoiceInput()

    fun setExpanded(expanded: Boolean)
}
