package unnamed

/**
 * Marks a row whose changes the index feed delivers as a partial bind (payload 13) instead of a
 * full rebind; Index2Adapter's diff callback checks for it.
 */
interface PartialUpdateRow
