package unnamed

/**
 * Load state of a page that fetches once and then shows its content: [Hidden] while nothing is
 * decided yet, [Content] once data is shown (with whether it came back empty), [ErrorState] when
 * the fetch failed (with whether nothing was loaded before, and the error message).
 */
sealed class AiCharacterUiEvent {
    object Hidden : AiCharacterUiEvent()

    class Content(@JvmField val items: Boolean) : AiCharacterUiEvent()

    class ErrorState(isEmpty: Boolean, @JvmField val message: String?) : AiCharacterUiEvent() {
        @JvmField
        val empty: Boolean = isEmpty
    }
}
