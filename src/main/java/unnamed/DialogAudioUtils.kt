/*
 * Starts dialog audio through the shared AudioPlayerManager and builds the cache keys that
 * identify it. Plain "audio" dialogs get a key from the URL alone. "audio_clip" dialogs append the
 * clip start and end, so separate clips of one URL get separate keys. Other dialog types do
 * nothing. isCacheKeyOf rebuilds the same key from a DialogComposite to test whether a key belongs
 * to it.
 */
package unnamed

import android.net.Uri

object DialogAudioUtils {

    @JvmStatic
    fun cacheAudioToUri(uri: Uri, url: String, dialog: DialogBean) {
        dialog.uuid.let { uuid ->
            when (dialog.type) {
                "audio" ->
                    // play(key, uri, audioType, position, duration, beginPlay): the clip bounds go in
                    // as position/duration; the cache callback runs when playback begins.
                    AudioPlayerManager.getInstance().play(
                            buildCacheKey(url, -1L, -1L),
                            uri,
                            "audio_v1",
                            -1L,
                            -1L,
                            AudioCacheCallback(url, uuid))
                "audio_clip" -> {
                    // Without a clip range the whole audio is used
                    val clip = dialog.audioClip
                    val start = clip?.start ?: -1L
                    val end = clip?.end ?: -1L
                    AudioPlayerManager.getInstance().play(
                            buildCacheKey(url, start, end),
                            uri,
                            "audio_v2",
                            start,
                            end,
                            AudioCacheCallback(url, uuid))
                }
                else -> {}
            }
        }
    }

    /**
     * Bounds are appended as digits with no separator. For example, url "a.mp3" with start 10 and
     * end 20 gives "DialogAudio_a.mp3" followed by "1020". If either bound is -1, only the prefix
     * is kept.
     */
    fun buildCacheKey(url: String, start: Long, end: Long): String {
        val builderKey = StringBuilder("DialogAudio_$url")
        if (start != -1L && end != -1L) {
            builderKey.append(start).append(end)
        }
        return builderKey.toString()
    }

    fun matchesDefaultKey(key: String, url: String): Boolean {
        return key == buildCacheKey(url, -1L, -1L)
    }

    fun isCacheKeyOf(key: String?, composite: DialogComposite): Boolean {
        // A null key or a composite without an audio URL never matches.
        key ?: return false
        val url = composite.audioUrl ?: return false
        // Missing clip bounds fall back to -1 here as in cacheAudioToUri, so both sides build the
        // same key.
        if (composite.dialog?.type == "audio_clip") {
            return key == buildCacheKey(
                    url, composite.dialog?.audioClip?.start ?: -1L, composite.dialog?.audioClip?.end ?: -1L)
        }
        return matchesDefaultKey(key, url)
    }
}
