package unnamed

/**
 * A value that a flow hands on at most once: the first collector that reads [content] sets
 * [isConsumed], and later collectors skip it.
 */
class ConsumableValue<T>(val content: T) {
    var isConsumed: Boolean = false
}
