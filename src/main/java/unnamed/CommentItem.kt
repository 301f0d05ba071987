/*
 * Pairs a comment with its author and optional fan badge id, and tracks whether the comment's
 * audio clip is playing. The playback state comes from a player event whose key matches the
 * audio's uniqueId. It is left out of serialization, so a decoded item starts IDLE.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlin.reflect.typeOf

@Serializable
@SerialName("com.velvoto.crucio.feature.comment2.domain.CommentDetailModel")
data class CommentItem(
    val comment: Comment,
    val user: User,
    val fansBadgeUuid: String? = null,
    @Transient
    val audioState: SimpleAudioPlayer.SimpleState = SimpleAudioPlayer.SimpleState.IDLE
) {
    fun withPlaybackEvent(event: SimpleAudioPlayer.AudioInfo?): CommentItem {
        // Comments without audio never change their playback state
        val audio = comment.audio ?: return this
        // Only an event whose key equals this clip's uniqueId sets the state; a null event or
        // another clip's event resets it to IDLE.
        val audioState = if (event != null && event.key == audio.uniqueId) SimpleAudioPlayer.SimpleState.fromState(event.state) else SimpleAudioPlayer.SimpleState.IDLE
        return if (this.audioState != audioState) {
            copy(audioState = audioState)
        } else {
            // Unchanged state returns the same instance rather than an equal copy.
            this
        }
    }

    override fun toString(): String {
        return "CommentDetailModel(comment=$comment, user=$user, fansBadgeUuid=$fansBadgeUuid, audioState=$audioState)"
    }

    companion object {
        /** The type of [user], which CommentEntryModel's companion keeps as its entry type. */
        val userType = typeOf<User>()

        /**
         * Uses the same key-matching rule as withPlaybackEvent, so a comment with no audio starts
         * IDLE.
         */
        fun create(comment: Comment, user: User, fansBadgeUuid: String?, event: SimpleAudioPlayer.AudioInfo?): CommentItem {
            val audio = comment.audio
            val audioState = if (audio != null && event != null && event.key == audio.uniqueId) SimpleAudioPlayer.SimpleState.fromState(event.state) else SimpleAudioPlayer.SimpleState.IDLE

            return CommentItem(comment, user, fansBadgeUuid, audioState)
        }
    }
}
