package unnamed

/** The "members" entry bean under the name its readers use. */
typealias AiChatMember = AiChatMemberBean
