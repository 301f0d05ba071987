/*
 * Holds a story background's image id, color theme and interaction type.
 */
package unnamed

data class Story3BackgroundImageState(
    val imageUuid: String?,
    val colorTheme: ColorTheme3,
    val interactionType: String,
)
