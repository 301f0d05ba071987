package unnamed

import java.util.Collections

/**
 * Stories whose "author says" note changed (the author marked a comment) and that a reader still
 * has to fetch again; a reader drops a story's uuid once it holds the new note.
 */
object AuthorSaysUpdateRegistry {
    val pendingUuids: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
