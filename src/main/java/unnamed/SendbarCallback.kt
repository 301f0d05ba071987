package unnamed

/**
 * The host of a send bar binder (MessageDetail2SendbarBinder, AiChatSingleDetailSendbarBinder): the
 * screen the bar hands its input to. The message screen's form is [MessageSendbarCallback].
 */
interface SendbarCallback
