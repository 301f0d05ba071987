/*
 * Turns an add-comment response into the new comment entry plus updated text, audio and video
 * comment counts, or null if the entry cannot be built.
 */
package unnamed

data class AddCommentComposite(
    val commentEntry: CommentEntryModel,
    val commentCounts: DialogCommentCounts
) {
    companion object {
        @JvmStatic
        fun fromResponse(response: AddCommentResponse): AddCommentComposite? {
            // Users and comments are keyed by uuid for lookup; if two share a uuid, the later one
            // wins.
            val x = CommentEntryModel.createFromMaps(
                response.newCommentUuid,
                response.users.associateBy { it.uuid },
                response.comments.associateBy { it.uuid },
                response.userFansBadgeMap
            )
            if (x == null) {
                Logger2.i("发送评论异常")
                return null
            } else {
                return AddCommentComposite(
                    x, DialogCommentCounts(response.commentCount, response.audioCommentCount, response.videoCommentCount)
                )
            }
        }
    }
}
