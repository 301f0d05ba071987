/*
 * Holds an AI character with its user, enabled by default and initially unselected.
 */
package unnamed

data class AiChatInviteCharacterModel(
    val character: AiCharacter,
    val user : User,
    val enable : Boolean = true,
    val selected : Boolean = false
)
