package unnamed

/**
 * Marks the view holders of the pick collection lists; no member of it is called.
 */
interface ReaderViewHolder
