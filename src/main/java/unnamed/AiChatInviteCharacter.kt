package unnamed

/** The invite-list row under the name its adapter and paging sources use. */
typealias AiChatInviteCharacter = AiChatInviteCharacterModel
