package unnamed

/** The AI-character page response under the name the paging sources and profile flows use. */
typealias InvitePageResult = AiCharacterPageResponse
