package app.feed

import app.user.UserProfile
import livemodel.LiveBean
import unnamed.AiCharacter
import unnamed.MessageBean

/**
 * One row of a message thread: the message ([source]) with the user who sent it. [resolved] is set
 * when the row shows its time (the gap to the row before is large enough); [frame] holds the live
 * session a live_session message points at, and [character] the AI character of an ai_character
 * message.
 */
class UserReference(val source: MessageBean, var user: UserProfile) {
    var resolved: Boolean = false
    var frame: LiveBean? = null
    var character: AiCharacter? = null

    /** Takes the sender's newer profile from [users]; returns whether there was one. */
    fun resolveUser(users: Map<String, UserProfile>): Boolean {
        user = users[user.uuid] ?: return false
        return true
    }
}
