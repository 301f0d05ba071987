package unnamed

/**
 * The two-string callee of PagerCreator's kinds 0, 1 and 5 (no caller builds those kinds). Its body is
 * declared nowhere in the tree; like [requireNonNulls], only the parameter null checks run here.
 */
object StringPairConsumer {
    @JvmStatic
    fun accept(first: String, second: String) {
        // Only the parameter null checks run here.
    }
}
