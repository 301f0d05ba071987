package unnamed

/**
 * A listener type that CallbackAdapter takes on; no member of it is called or overridden in the tree,
 * so it carries none.
 */
interface ValueListener
