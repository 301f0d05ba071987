/*
 * Pairs a comment with the comment it replies to, and builds both from uuid-keyed user and comment
 * maps. It also keeps their audio playback state in step with SimpleAudioPlayer. Construction
 * looks up the comment, then its author, then the replied-to comment and its author. A missing
 * comment or author yields null, while a missing reply piece only leaves replyTo null.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.velvoto.crucio.feature.comment2.domain.CommentEntryModel")
data class CommentEntryModel(
    val detail: CommentItem,
    val replyTo: CommentItem? = null,
    val internalSticky: Boolean = false
) {
    // 对外暴露的、经过排除了嵌套回复后的置顶状态
    val isEffectivelySticky: Boolean
        get() = detail.comment.topCommentUuid.isNullOrEmpty() && internalSticky

    /**
     * Feeds one player event to the comment and, when present, to the replied-to comment. It
     * returns this same instance when neither item reports a change.
     */
    fun transform(info: SimpleAudioPlayer.AudioInfo): CommentEntryModel {
        val newDetail = detail.withPlaybackEvent(info)
        val newReplyTo = replyTo?.withPlaybackEvent(info)

        // Unchanged instances mean nothing needs to be copied
        if (newDetail === detail && newReplyTo === replyTo) return this

        return copy(
            detail = newDetail,
            replyTo = newReplyTo
        )
    }

    /** The same entry with the comment's like state as the server reported it. */
    fun updateLike(like: LikeBean): CommentEntryModel =
        copy(detail = detail.copy(comment = detail.comment.copy(liked = like.liked, likeCount = like.likeCount)))

    companion object {
        val entryType = CommentItem.userType

        fun createFromLinkedMaps(
            commentUuid: String,
            userMap: LinkedHashMap<String, User>,
            commentMap: LinkedHashMap<String, Comment>
        ): CommentEntryModel? {
            return createFromMaps(commentUuid, userMap, commentMap, null)
        }

        fun createFromMaps(
            commentUuid: String,
            userMap: Map<String, User>,
            commentMap: Map<String, Comment>,
            readReplyUuidMap: Map<String, String>?
        ): CommentEntryModel? {
            // Reads the player's current audio once, so the comment and its reply start from the
            // same playback state.
            val audioInfo = SimpleAudioPlayer.currentAudioFlow.value
            val comment = commentMap[commentUuid] ?: return null
            val user = userMap[comment.authorUuid] ?: return null
            // readReplyUuidMap is keyed by author uuid, not comment uuid. A null map passes null
            // for every item.
            val detail = CommentItem.create(comment, user, readReplyUuidMap?.get(comment.authorUuid), audioInfo) ?: return null

            // If the reply uuid is unknown or its author is missing from userMap, replyTo is null
            // and the entry is still returned.
            val replyTo = commentMap[detail.comment.replyCommentUuid]?.let { replyToComment ->
                val replyToUser = userMap[replyToComment.authorUuid] ?: return@let null
                CommentItem.create(replyToComment, replyToUser, readReplyUuidMap?.get(replyToComment.authorUuid), audioInfo)
            }

            return CommentEntryModel(detail = detail, replyTo = replyTo)
        }
    }
}
