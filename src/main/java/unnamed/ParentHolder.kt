package unnamed

/**
 * The host fragment's callback held by a detail header component. The component only holds it;
 * its click listener casts it back to the fragment's own inner class to reach the fragment.
 */
interface ParentHolder
