package unnamed

/** What the character-editor submits (sketch and avatar, sketch draft) emit: the updated character. */
typealias AiCharacterSubmitResult = AiCharacterBean
