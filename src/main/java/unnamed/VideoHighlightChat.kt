/*
 * Pairs a dialog with its character; selection and disabled flags default to false.
 */
package unnamed

data class VideoHighlightChat(
    val dialog: DialogBean,
    val character: CharacterBean,
    val isSelected: Boolean = false,
    val disable: Boolean = false,
)
