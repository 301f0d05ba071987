/*
 * Plays and tracks audio for chat dialog items through the shared SimpleAudioPlayer. Every item's
 * audio is keyed by getChatKey on its uuid, and the player's current key is compared against that
 * key to decide whether an item is the one playing. The state lookup, stop and session match all
 * read playerState, so the keys must come from getChatKey for them to agree.
 */
package unnamed

import android.net.Uri
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel

object AiifChatAudioHelper {
    fun isSameSession(
        chatKey: String,
        item: AIIFDialogModel,
    ): Boolean {
        // Option items carry no uuid here, so they never match a session.
        return when (item) {
            is AIIFDialogModel.DialogSegment -> chatKey == getChatKey(item.uuid)
            is AIIFDialogModel.AudioDialogModel -> chatKey == getChatKey(item.uuid.value)
            is AIIFDialogModel.OptionDialogModel -> false
        }
    }

    /**
     * For example, uuid "abc" gives "AIIF_CHAT_abc"; stop() depends on this prefix.
     */
    fun getChatKey(uuid: String): String {
        return "AIIF_CHAT_${uuid}"
    }

    /**
     * Stops the player only when what it holds is a chat item's audio (its key carries the chat
     * prefix); other audio keeps playing.
     */
    fun stop() {
        val state = playerState.value ?: return
        if (state.key.startsWith("AIIF_CHAT_")) {
            SimpleAudioPlayer.stop()
        }
    }

    @JvmField
    val playerState = SimpleAudioPlayer.currentAudioFlow

    fun getPlaybackState(item: AIIFDialogModel): SimpleAudioPlayer.State {
        when (item) {
            is AIIFDialogModel.OptionDialogModel -> return SimpleAudioPlayer.State.IDLE
            is AIIFDialogModel.DialogSegment, is AIIFDialogModel.AudioDialogModel -> {}
        }

        // Only the player's single current entry is checked; any other item reports IDLE.
        val state = playerState.value
        return if (state != null && isSameSession(state.key, item)) {
            state.state
        } else {
            SimpleAudioPlayer.State.IDLE
        }
    }

    fun playCachedAudio(item: AIIFDialogModel.AudioDialogModel) {
        val cacheFile = item.audioFile.value
        // A missing cache file makes this call do nothing rather than fall back to streaming.
        if (!cacheFile.exists()) return
        val audioUri = Uri.fromFile(cacheFile)
        SimpleAudioPlayer.play(getChatKey(item.uuid.value), audioUri)
    }

    fun playAudioItem(item: DialogBean) {
        val audioModel = item.audio ?: return
        val remoteUrl = audioModel.url

        val cacheFile = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(remoteUrl)

        val audioUri = Uri.parse(remoteUrl)
        val uri = Uri.fromFile(cacheFile)

        // Prefer the locally cached file when it exists
        val playUri = if (cacheFile.exists()) uri else audioUri

        SimpleAudioPlayer.play(getChatKey(item.uuid), playUri, AudioCacheCallback(remoteUrl, item.uuid))
    }
}
