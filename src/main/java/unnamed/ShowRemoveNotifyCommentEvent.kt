/*
 * Event holding author, comment and comment-type strings; creating one passes all three to a
 * static call.
 */
package unnamed

data class ShowRemoveNotifyCommentEvent(
    val authorUuid: String,
    val commentUuid: String,
    val commentType: String
) {
    init {
        com.badlogic.gdx.math.d.p(authorUuid, commentUuid, commentType);
    }
}
