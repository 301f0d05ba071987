package unnamed

import java.util.Collections

/**
 * Stories whose "author says" note is waiting to be shown again; the story page drops a story's
 * entry once it has fetched the current note.
 */
object StateStore {
    val states: MutableSet<String> = Collections.synchronizedSet(HashSet())
}
