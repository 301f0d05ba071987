package unnamed

/** A story character (who speaks a dialog): [AiCharacterData] is this bean, serialized as CharacterBean. */
typealias CharacterBean = AiCharacterData
