/*
 * Holds the uuid and follow flag of one AI character shown on a view. It maps them to a
 * FollowAiCharacterState and hands that to the callback on every update. Clicks on the view go to
 * a FollowAiCharacterClickListener that holds this controller.
 */
package unnamed

import android.view.View
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterClickListener
import com.velvoto.crucio.ui.follow.ai_character.FollowAiCharacterState
import kotlinx.coroutines.Job

class FollowAiCharacterController(
    val view: View,
    val onStateChanged: (FollowAiCharacterState) -> Unit,
    val onFollowChanged: ((Boolean) -> Unit)? = null
) {
    var uuid: String? = null
    var isFollowed: Boolean? = null

    var pendingJob: Job? = null

    init {
        view.setOnClickListener(
            FollowAiCharacterClickListener(this)
        )
    }

    fun updateState(uuid: String, isFollowed: Boolean?) {
        this.uuid = uuid
        this.isFollowed = isFollowed

        val state = when {
            // An empty uuid gives NONE even when the flag is known. A null flag, meaning unknown,
            // also gives NONE, so only a known flag with a uuid shows FOLLOWED or UNFOLLOW.
            uuid.isEmpty() -> FollowAiCharacterState.NONE
            isFollowed != null -> if (isFollowed) FollowAiCharacterState.FOLLOWED else FollowAiCharacterState.UNFOLLOW
            else -> FollowAiCharacterState.NONE
        }

        onStateChanged(state)
    }

    /** The name adapters bind a character's follow state with; same as [updateState]. */
    fun bind(uuid: String, isFollowed: Boolean?) = updateState(uuid, isFollowed)
}
