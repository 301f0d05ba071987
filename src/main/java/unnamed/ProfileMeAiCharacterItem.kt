package unnamed

/**
 * A row of the self profile's AI character list: the owner's leading placeholder (the slot that
 * opens character creation) or one character.
 */
sealed interface ProfileMeAiCharacterItem {
    data object Placeholder : ProfileMeAiCharacterItem

    data class Character(val character: AiCharacterComposite) : ProfileMeAiCharacterItem

    // The names ProfileMeAiCharacterAdapter reads the two rows by.
    typealias DraftItem = Placeholder
    typealias CharacterItem = Character
}
