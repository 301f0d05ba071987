/*
 * Models chat rows as a sealed set of immutable variants, each carrying a message bean, its sender
 * and whether its time label shows. Rows change only by copying: setTimeVisible returns a copy of
 * the concrete variant, and AudioMessage also copies itself with a new player state.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer

sealed class ChatMessage2 {
    abstract val message: MessageBean
    abstract val fromUser: UserBean

    /**
     * Defaults to false in every variant, so a row starts with its time label hidden until
     * setTimeVisible returns a shown copy.
     */
    abstract val isTimeVisible: Boolean

    /** A copy of this row with the time label shown or hidden. */
    fun setTimeVisible(visible: Boolean): ChatMessage2 = when (this) {
        is TextMessage -> copy(isTimeVisible = visible)
        is ImageMessage -> copy(isTimeVisible = visible)
        is AudioMessage -> copy(isTimeVisible = visible)
        is ActionMessage -> copy(isTimeVisible = visible)
        is AiCharacterMessage -> copy(isTimeVisible = visible)
    }

    data class TextMessage(
        override val message: MessageBean,
        override val fromUser: UserBean,
        override val isTimeVisible: Boolean = false,
    ) : ChatMessage2()

    data class ImageMessage(
        override val message: MessageBean,
        override val fromUser: UserBean,
        override val isTimeVisible: Boolean = false,
    ) : ChatMessage2()

    /**
     * The only variant holding playback state, which starts as IDLE.
     */
    data class AudioMessage(
        override val message: MessageBean,
        override val fromUser: UserBean,
        override val isTimeVisible: Boolean = false,
        val audioState: SimpleAudioPlayer.SimpleState = SimpleAudioPlayer.SimpleState.IDLE
    ) : ChatMessage2() {
        /** A copy of this row with the player state. */
        fun setAudioState(state: SimpleAudioPlayer.SimpleState): AudioMessage = copy(audioState = state)
    }

    data class ActionMessage(
        override val message: MessageBean,
        override val fromUser: UserBean,
        override val isTimeVisible: Boolean = false,
    ) : ChatMessage2()

    /**
     * The character bean comes before isTimeVisible, so positional construction differs from the
     * other variants.
     */
    data class AiCharacterMessage(
        override val message: MessageBean,
        override val fromUser: UserBean,
        val aiCharacter: AiCharacterBean,
        override val isTimeVisible: Boolean = false,
    ) : ChatMessage2()
}
