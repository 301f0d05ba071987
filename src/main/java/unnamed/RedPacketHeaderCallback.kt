package unnamed

/**
 * The red packet page's callback held by its header component (RedPacketPageFragment's
 * RedPacketHeaderProvider). The component only holds it; no member is called on it.
 */
interface RedPacketHeaderCallback
