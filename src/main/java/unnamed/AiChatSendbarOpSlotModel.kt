/*
 * Immutable holder pairing a display text with an action string and a flag saying whether login is
 * required.
 */
package unnamed

data class AiChatSendbarOpSlotModel(
    val text: String,
    val action: String,
    val loginRequired: Boolean,
)
