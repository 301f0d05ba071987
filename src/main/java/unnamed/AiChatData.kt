package unnamed

/** The "data" of /v13/stories/{uuid}/ai-chat; StoryApi.aiChat (AiChatFlow) decodes it as AiDialogResponse. */
typealias AiChatData = AiDialogResponse
