/*
 * Records the first and last visible dialogue positions; each bound may be null.
 */
package unnamed

data class Story3VisibleDialogueRange(
        val firstIndex: Int? = null,
        val firstUuid: String? = null,
        val lastIndex: Int? = null,
        val lastUuid: String? = null
)
