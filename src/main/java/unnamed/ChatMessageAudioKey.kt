package unnamed

/**
 * The key the dialogue's audio plays under in SimpleAudioPlayer (see AudioStarter): the audio's
 * uniqueId, or the clip's audioKey; null for dialogues without audio.
 */
fun ChatMessage.getAudioUrl(): String? = when (this) {
    is ChatMessage.Audio -> audio.uniqueId
    is ChatMessage.AudioClip -> audioKey
    else -> null
}
