package unnamed

/** The role-by-character tags "data"; RoleByCharacterTagsDecoder decodes it as RoleTagResponse. */
typealias CharacterTagData = RoleTagResponse
