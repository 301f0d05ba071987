package unnamed

/** The dialog action preflight "data"; DialogActionPreflightFlow decodes it as AiChatActionPreflightResponse. */
typealias DialogActionPreflightData = AiChatActionPreflightResponse
