package sb

import livemessage.LiveMessage

/** The PK invitations ("pk_invite" messages) a live has received and not yet answered. */
object CommendUtils {
    /** Adds [entry] to [list] unless an invitation with its uuid is already waiting there. */
    fun addCommend(list: MutableList<LiveMessage.LiveMessageEntry>, entry: LiveMessage.LiveMessageEntry) {
        synchronized(list) {
            if (list.none { it.uuid() == entry.uuid() }) {
                list.add(entry)
            }
        }
    }
}
