package unnamed

/**
 * The single chat menubar binder's listener type (AiChatSingleDetailMenubarBinder.callback); the
 * merged click handler casts it to the activity's SkinConfigListener.
 */
interface MenubarCallback
