package unnamed

/** The "ai_characters" entry bean under the name the response beans use for their lists. */
typealias AiCharacter = AiCharacterBean
