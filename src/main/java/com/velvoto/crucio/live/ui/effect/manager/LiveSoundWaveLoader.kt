/*
 * Downloads sound-wave assets into cache files for the live effects. Queued items go through a
 * single chain of coroutines on AppScopes, which fetches each one and announces its URL on
 * downloadedUrlFlow when a file comes back. The atomic flag is true while that chain is running.
 * updateSoundWaveLocal fetches a single asset separately and publishes the result as a Loaded
 * state.
 */
package com.velvoto.crucio.live.ui.effect.manager

import com.velvoto.crucio.tools.io.loader.FileResourceLoader
import db.AvatarFrameModel.SoundWaveItem
import storage.CacheFiles
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.AppScopes
import livemodel.SoundWaveState
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

internal object LiveSoundWaveLoader {
    private val soundWaveQueue = LinkedBlockingQueue<SoundWaveItem>()
    private val isDownloading = AtomicBoolean(false)
    private val fileLoader = FileResourceLoader()
    val soundWaveState = MutableStateFlow<SoundWaveState>(SoundWaveState.Idle)
    val downloadedUrlFlow = MutableSharedFlow<String>()

    // Downloads queued items one at a time; each finished download starts the next one.
    private fun downloadSoundWave4Remote() {
        val soundWave = soundWaveQueue.poll()
        if (soundWave == null) {
            isDownloading.set(false)
            // An item offered between the poll and clearing the flag would otherwise sit with no
            // chain running, because the enqueuer's compareAndSet saw the flag still true.
            if (soundWaveQueue.isNotEmpty() && isDownloading.compareAndSet(false, true)) downloadSoundWave4Remote()
            return
        }

        AppScopes.launch {
            val url = soundWave.url
            val file = CacheFiles.soundWaveFile(url)
            val localFile = fileLoader.fetchFile(url, file)
            if (localFile != null) {
                // With no replay or buffer, emit waits for current subscribers; if none exist, the
                // URL is not kept.
                downloadedUrlFlow.emit(url)
            }
            // A null result still moves on to the next item.
            downloadSoundWave4Remote()
        }
    }

    /**
     * 将一组声浪项添加到下载队列中
     */
    fun enqueueSoundWaves(soundWaves: List<SoundWaveItem>) {
        for (soundWave in soundWaves) {
            soundWaveQueue.offer(soundWave)
        }
        // A chain starts only when none is running, and poll hands each queued item to exactly one chain.
        if (isDownloading.compareAndSet(false, true)) downloadSoundWave4Remote()
    }

    fun updateSoundWaveLocal(animationAssetUrl: String?) {
        // A null or empty URL still goes to fetchFile, with a null target.
        val targetFile = if (animationAssetUrl.isNullOrEmpty()) null else CacheFiles.soundWaveFile(animationAssetUrl)
        AppScopes.launch {
            val localFile = fileLoader.fetchFile(animationAssetUrl, targetFile)
            if (localFile != null) {
                soundWaveState.emit(SoundWaveState.Loaded(animationAssetUrl))
            } else {
                // Loaded(null) tells collectors that no local file is available.
                soundWaveState.emit(SoundWaveState.Loaded(null))
            }
        }
    }
}
