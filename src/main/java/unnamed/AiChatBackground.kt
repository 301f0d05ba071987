/*
 * Holds a chat background's image uuid and whether blur applies.
 */
package unnamed

data class AiChatBackground(
    val imageUuid: String,
    val blur: Boolean
)
