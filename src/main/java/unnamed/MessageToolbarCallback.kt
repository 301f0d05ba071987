package unnamed

/**
 * The host of the message detail toolbar binder; the binder calls none of its members. The
 * message detail activity's MessageToolbarListener is the implementation.
 */
interface MessageToolbarCallback
