package unnamed

/**
 * The character as the detail page's character and like calls hand it back: the same bean as
 * [AiCharacter].
 */
typealias AiCharacter2 = AiCharacterBean
