/*
 * Models chat messages as a sealed hierarchy that kotlinx.serialization encodes polymorphically,
 * each subtype tagged by its SerialName and carrying the shared dialog and character beans plus
 * its own payload.
 */
package unnamed

import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
sealed class ChatMessage {
    /**
     * Declared abstractly so callers can read dialog and character from any message without
     * matching on the subtype.
     */
    abstract val dialog: DialogBean
    abstract val character: CharacterBean

    /**
     * Each SerialName is stored with the encoded message and picks the subtype on decode, so
     * renaming one breaks reading saved data.
     */
    @Serializable
    @SerialName("text")
    data class Text(
        override val dialog: DialogBean,
        override val character: CharacterBean
    ) : ChatMessage()

    /**
     * Playback state is transient, so every decoded Audio starts IDLE and state changes go through
     * copy().
     */
    @Serializable
    @SerialName("audio")
    data class Audio(
        override val dialog: DialogBean,
        override val character: CharacterBean,
        val audio: AudioBean,
        // 音频播放状态
        @Transient
        val audioState: SimpleAudioPlayer.SimpleState = SimpleAudioPlayer.SimpleState.IDLE
    ) : ChatMessage()

    /**
     * audioKey joins URL and clip range, e.g. a.mp3 with start 0 and end 5 gives a.mp3_0_5, so
     * clips from one file get distinct keys; copy() reruns the initializer.
     */
    @Serializable
    @SerialName("audio_clip")
    data class AudioClip(
        override val dialog: DialogBean,
        override val character: CharacterBean,
        val contentAudioUrl: String,
        val audioClip: AudioClipBean,
        @Transient
        val audioState: SimpleAudioPlayer.SimpleState = SimpleAudioPlayer.SimpleState.IDLE
    ) : ChatMessage() {
        // Serialized, but not part of equals/hashCode/toString/copy
        val audioKey: String = "${contentAudioUrl}_${audioClip.start}_${audioClip.end}"
    }

    @Serializable
    @SerialName("image")
    data class Image(
        override val dialog: DialogBean,
        override val character: CharacterBean,
        val image: ImageBean
    ) : ChatMessage()

    /**
     * Like Image, only adds one payload bean to the shared fields.
     */
    @Serializable
    @SerialName("red_packet")
    data class RedPacket(
        override val dialog: DialogBean,
        override val character: CharacterBean,
        val redPacket: RedPacketBean
    ) : ChatMessage()
}
