/*
 * Runs a background thread that downloads story dialog audio into a local cache before it is
 * played. The screen calls enqueueAudio with each batch of dialogs. Role dialogs of type "audio"
 * supply their URLs to a blocking deque: at the head when the batch ends before the visible
 * position, at the tail otherwise. run checks the network once at start and, only on Wi-Fi or
 * Ethernet, takes URLs from the head one at a time and downloads each before taking the next. The
 * shared stop flag ends the loop between items, and an interrupt ends a blocked wait.
 */
package com.velvoto.crucio.feature.story.story.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import com.velvoto.crucio.App
import com.velvoto.crucio.base.instances.AppCacheManager
import kotlinx.coroutines.runBlocking
import unnamed.AppFileDirs
import unnamed.DialogComposite
import unnamed.StoryFeedController
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean

class AudioPreloadThread : Thread() {
    /**
     * Unbounded, so offers never fail; it is filled from the caller's thread and drained by run.
     */
    private val queue = LinkedBlockingDeque<String>()
    private val stop = AtomicBoolean(false)

    /** The stop flag, set by the screen that owns the thread before it interrupts it. */
    val stopped: AtomicBoolean
        get() = stop

    /**
     * 放入需要预加载的音频地址
     *
     * 列表最后有效位置小于可见位置时放到队头，否则放到队尾
     *
     * @param visiblePosition 阅读对话的可见位置
     * @param storyDialogs 需要预加载的对话列表
     */
    fun enqueueAudio(visiblePosition: Int, storyDialogs: List<DialogComposite>) {
        if (storyDialogs.isEmpty()) { return }

        // Only role dialogs whose dialog type is "audio" and whose URL is non-null give entries;
        // all others map to null and are dropped.
        val audios = storyDialogs.mapNotNull {
            if (!it.hasRoleType()) { return@mapNotNull null }

            val dialog = it.dialog ?: return@mapNotNull null
            return@mapNotNull if ("audio" == dialog.type) { dialog.audio?.url } else { null }
        }

        val lastIndex = StoryFeedController.findLastValidIndex(storyDialogs)

        // A batch ending before the visible position goes to the head so it is taken next.
        if (lastIndex < visiblePosition) {
            // Checking stop here means nothing is queued once run has quit or the owner has
            // stopped it.
            if (!stop.get() && audios.isNotEmpty()) {
                // Each URL is pushed to the head in turn, so [a, b, c] leaves c first, then b,
                // then a.
                audios.forEach { queue.offerFirst(it) }
            }
        } else {
            if (!stop.get() && audios.isNotEmpty()) {
                audios.forEach { queue.offerLast(it) }
            }
        }
    }

    override fun run() {
        // Each failed check below sets stop, which also makes later enqueueAudio calls drop their
        // URLs; the network is checked only this once.
        val connectivityManager = App.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            stop.set(true)
            return
        }
        val activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork == null) {
            stop.set(true)
            return
        }

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        if (networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) != true &&
            networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) != true
        ) {
            stop.set(true)
            return
        }

        while (!stop.get()) {
            try {
                // Blocks until a URL arrives; stop is only seen again after the current download
                // returns.
                val url = queue.takeFirst()
                preloadAudio(url)
            } catch (e: InterruptedException) {
                break
            }
        }
    }

    companion object {
        private fun preloadAudio(url: String) {
            val uri = Uri.parse(url)
            if ("https" != uri.scheme && "http" != uri.scheme) { return }

            // Past the byte limit the whole audio directory is deleted rather than trimmed, and a
            // failed delete is swallowed.
            if (AppCacheManager.calculateSize(AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioDir()) >= 104857600L) {
                // 缓存大小达到上限时清空音频缓存
                runCatching { AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioDir().deleteRecursively() }
            }

            val savedFile = AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioFile(url)
            if (savedFile.exists()) { return }

            // Blocks this thread until the download finishes, so downloads never overlap.
            runBlocking { downloadAudio(url, savedFile) }
        }
    }
}
