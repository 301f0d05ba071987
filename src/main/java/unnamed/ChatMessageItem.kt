package unnamed

/** A chat message row (AiChatEvent.TTSWaring names it so): the Chat item of AiChatItemModel. */
typealias ChatMessageItem = AiChatItemModel.Chat
