package unnamed

import android.net.Uri

object DialogAudioUtils {

    fun cacheAudioToUri(uri: Uri, url: String, dialog: DialogBean) {
        dialog.uuid.let { uuid ->
            when (dialog.type) {
                "audio" ->
                    AudioPlayerManager.getInstance().play(
                            buildCacheKey(url, -1L, -1L),
                            uri,
                            type = "audio_v1",
                            start = -1L,
                            end = -1L,
                            trackPoint =
                                    AudioCacheCallback(url, uuid, TrackPoint.AUDIO_CACHE_AFTER_PLAY))
                "audio_clip" -> {
                    // Without a clip range the whole audio is used
                    val clip = dialog.audioClip
                    val start = clip?.start ?: -1L
                    val end = clip?.end ?: -1L
                    AudioPlayerManager.getInstance().play(
                            buildCacheKey(url, start, end),
                            uri,
                            type = "audio_v2",
                            start = start,
                            end = end,
                            trackPoint =
                                    AudioCacheCallback(url, uuid, TrackPoint.AUDIO_CACHE_AFTER_PLAY))
                }
                else -> {}
            }
        }
    }

    /**
     * Unclipped audio keys on the url alone; a clip appends start then end with no separator, so
     * start 12, end 345 gives "DialogAudio_<url>12345".
     */
    fun buildCacheKey(url: String, start: Long, end: Long): String {
        val builderKey = StringBuilder("DialogAudio_$url")
        // If either bound is -1 the key falls back to the whole-audio form.
        if (start != -1L && end != -1L) {
            builderKey.append(start).append(end)
        }
        return builderKey.toString()
    }

    private fun matchesDefaultKey(key: String, url: String): Boolean {
        return key == buildCacheKey(url, -1L, -1L)
    }

    /**
     * Rebuilds the key from the composite the same way playback did, so the two must stay in step.
     */
    fun isCacheKeyOf(key: String?, composite: DialogComposite): Boolean {
        key ?: return false
        val url = composite.audioUrl ?: return false
        // Only clip dialogs carry a range; every other type is compared against the url-only key.
        if (composite.dialog?.type == "audio_clip") {
            return key == buildCacheKey(
                    url, composite.dialog?.audioClip?.start ?: -1L, composite.dialog?.audioClip?.end ?: -1L)
        }
        return matchesDefaultKey(key, url)
    }
}
