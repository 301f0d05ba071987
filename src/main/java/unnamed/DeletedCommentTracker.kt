package unnamed

import java.util.Collections

/**
 * Uuids of comment targets whose thread was deleted from the reply sheet, kept for the app's
 * lifetime so other screens can treat them as deleted.
 */
object DeletedCommentTracker {
    @JvmField
    val deletedUuids: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
}
