package unnamed

/**
 * The audio of a dialogue message ([ChatMessage.Audio] or [ChatMessage.AudioClip]) as the player
 * and the story3 comment header see it.
 */
object ChatMessageAudio {
    /** The key SimpleAudioPlayer plays the message's audio under (ActionClickListener2 0); null for other messages. */
    fun audioKey(message: ChatMessage): String? = when (message) {
        is ChatMessage.Audio -> message.audio.uniqueId
        is ChatMessage.AudioClip -> message.audioKey
        else -> null
    }

    /** The length in ms: the audio's duration, or a clip's end minus its start; 0 for other messages. */
    fun durationMillis(message: ChatMessage): Long = when (message) {
        is ChatMessage.Audio -> message.audio.duration
        is ChatMessage.AudioClip -> message.audioClip.end - message.audioClip.start
        else -> 0L
    }
}
