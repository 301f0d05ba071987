package unnamed

/**
 * A list row with a stable key: FieldAccessMapper's kinds 0 to 2 diff such rows by it.
 */
interface KeyedItem {
    val key: String
}
