package unnamed

/**
 * The screen that shows an AI chat message's menu (ActionCallbacks' message-menu constructor takes it
 * beside the message and its invoker; the menu itself runs through the invoker).
 */
interface AiChatMessageMenuHost
