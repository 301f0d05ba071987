package unnamed

/**
 * Listener of the chat staggered adapter. It declares nothing: the merged click handlers
 * (MultiActionClickListener2 case 7, LongClickDispatcher2 case 1) cast it to the page's listener and
 * read the page fragment from it.
 */
interface AiChatStaggeredCallback
