/*
 * Downloads dialog audio into StoryAudioDir on its own thread, the directory playAudio checks
 * first. preloadAudio queues the URLs of audio dialogs, and run takes them one at a time and
 * downloads each one not yet on disk. cancel ends the loop. Nothing is downloaded unless Wi-Fi is
 * connected when the thread starts.
 */
package com.velvoto.crucio.ui.story.story.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import androidx.annotation.WorkerThread
import app.storage.AppStorage
import unnamed.FileUtils2 as FileUtils
import com.velvoto.crucio.App
import com.velvoto.crucio.instances.AppCacheManager
import unnamed.DialogComposite
import network.isWifiConnected
import com.velvoto.crucio.feature.story.story.tools.downloadAudio
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import story.dialog.StoryDialogManager

class StoryAudioPreloadExecutor : Thread() {
    private val urlQueue = LinkedBlockingDeque<String>()
    private val cancelled = AtomicBoolean(false)

    fun preloadAudio(dialogComposites: List<DialogComposite>, readIndex: Int, adapterFirstIndex: Int) {
        if (dialogComposites.isEmpty()) {
            return
        }

        val urlList = dialogComposites.filter {
            it.hasRoleType() && "audio" == it.dialog?.type
        }.mapNotNull {
            it.dialog?.audio?.url
        }

        // Dialogs above the adapter's first item go to the front of the queue so they download
        // next; offerFirst per URL reverses them, so [a, b] ends up as b, a.
        val firstVisibleIndex = StoryDialogManager.firstVisibleIndex(dialogComposites)
        if (firstVisibleIndex < adapterFirstIndex) {
            prependUrls(urlList)
        } else {
            appendUrls(urlList)
        }
    }

    /**
     * interrupt wakes run from a blocking takeFirst so the loop can exit.
     */
    fun cancel() {
        cancelled.set(true)
        interrupt()
    }

    private fun appendUrls(urlList: List<String>) {
        if (cancelled.get() || urlList.isEmpty()) {
            return
        }
        urlList.forEach {
            urlQueue.offerLast(it)
        }
    }

    private fun prependUrls(urlList: List<String>) {
        if (cancelled.get() || urlList.isEmpty()) {
            return
        }
        urlList.forEach {
            urlQueue.offerFirst(it)
        }
    }

    override fun run() {
        val contextManager = App.context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // Checked once; when not on Wi-Fi, setting cancelled also makes later preloadAudio calls
        // drop their URLs.
        if (!contextManager.isWifiConnected()) {
            cancelled.set(true)
            return
        }

        while (!cancelled.get()) {
            try {
                val url = urlQueue.takeFirst()
                download(url)
            } catch (e: InterruptedException) {
                break
            }
        }
    }

    @WorkerThread
    private fun download(url: String) {
        val uri = Uri.parse(url)
        if (!isHttpUri(uri)) {
            return
        }

        val directory = AppStorage.InternalFile.StoryAudioDir

        // Clear the audio cache once it reaches 100 MB
        val cacheSize = AppCacheManager.getDirectorySize(directory.getStoryAudioDir())
        // 100 * 1024 * 1024 = 104857600 bytes; at or above it every file in the directory is
        // deleted before this download.
        if (cacheSize >= 1024 * 1024 * 100) {
            directory.getStoryAudioDir().listFiles()?.forEach { it.deleteRecursively() }
        }

        val file = directory.getStoryAudioFile(url)
        if (file.exists()) {
            return
        }

        // Blocks this thread until the download finishes, so files download one at a time in queue
        // order.
        runBlocking {
            downloadAudio(url, file)
        }
    }

    companion object {
        private fun isHttpUri(uri: Uri): Boolean {
            val scheme = uri.scheme
            return "https" == scheme || "http" == scheme
        }
    }
}
