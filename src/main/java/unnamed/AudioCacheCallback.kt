package unnamed

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import li.etc.skyhttpclient.SkyDownloader

/**
 * Run when a dialog's remote audio starts playing: saves the audio under the story audio folder
 * (keyed by its URL), so the next play of the same dialog reads the local copy.
 */
class AudioCacheCallback(private val url: String, private val dialogUuid: String) : () -> Unit {
    override fun invoke() {
        val scheme = Uri.parse(url).scheme
        if (scheme != "http" && scheme != "https") return
        val file = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(url)
        if (file.exists()) return
        AppScope.launch(Dispatchers.IO) {
            runCatching { SkyDownloader.download(file, url).collect() }
                .onFailure { it.printStackTrace() }
        }
    }
}
