package unnamed

/**
 * The host of a detail header (the dialogue comment header card, the video story detail header);
 * the headers call none of its members.
 */
interface HeaderActionListener

/** The name the video story detail header component uses for its host. */
typealias HeaderCallback3 = HeaderActionListener
