/*
 * Plays synthesized speech for one entry at a time, from an MP4 file when one exists, or else from
 * a PCM file that may still be filling. Audio chunks arrive as Write and End requests on an
 * unbounded channel. A single IO consumer appends each chunk to a per-key PCM stream and emits the
 * key on events; after End it marks the key finished and starts one transcode. play() cancels any
 * earlier poll and loops until one of the two files appears, waking on a matching event or every
 * 500 ms. reset() stops both players and clears current, and PlaybackEndListener calls it when
 * ExoPlayer ends.
 */
package com.velvoto.crucio.base.tools.tts_pro

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import java.io.FileFilter
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import okhttp3.internal.closeQuietly
import com.velvoto.crucio.App
import unnamed.AiTtsFiles
import unnamed.PcmTranscoder
import unnamed.PlayerFactory

object TTSProPlayer {
    /**
     * With a null ttsKey, play() publishes Loading and returns without polling.
     */
    data class AudioInfo(
        val ttsContentUuid: String,
        val ttsKey: String?,
        val state: State = State.Loading
    )

    enum class State(val value: Int) {
        // 正在合成
        Loading(1),

        // 在播放
        Playing(2),
    }

    /**
     * Main.immediate runs main-thread work inline when the caller is already on the main thread,
     * and SupervisorJob keeps one failing child from cancelling its siblings, such as the consumer
     * loop.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds only the latest play() poll; play() cancels it before replacing it, and reset()
     * cancels and clears it.
     */
    private var playJob: Job? = null

    private val _current = MutableStateFlow<AudioInfo?>(null)
    val current = _current.asStateFlow()

    // 写入事件（通知等待方）
    private val _events = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val events = _events.asSharedFlow()

    sealed class IORequest {
        abstract val ttsKey: String
        class Write(override val ttsKey: String, val bytes: ByteArray) : IORequest()
        data class End(override val ttsKey: String) : IORequest()
    }

    /**
     * Unbounded, so trySend from the timers and the stale-file sweep never fails for lack of room;
     * the single loop in init handles requests in send order.
     */
    val requests = Channel<IORequest>(capacity = Channel.UNLIMITED)

    /**
     * Holds the open append stream for each key that is being written; a key missing here at End
     * means nothing was written or the stream failed.
     */
    private val streams = ConcurrentHashMap<String, FileOutputStream>()
    /**
     * Holds keys whose End has been processed; a key leaves again only after a successful
     * transcode while the PCM player isn't playing it.
     */
    private val pendingKeys = ConcurrentHashMap.newKeySet<String>()
    // The ended keys under the name Java callers use: the same set as pendingKeys.
    @JvmField val cachedIds: MutableSet<String> = pendingKeys
    // 写入超时监控
    private val writeTimeouts = ConcurrentHashMap<String, Job>()
    /**
     * Holds keys with a transcode in flight; add() returning false stops a repeated End from
     * starting a second one.
     */
    private val transcoding = ConcurrentHashMap.newKeySet<String>()

    private val pcmPlayer by lazy { PcmPlayer() }
    /**
     * Created on first use, with the end listener attached exactly once.
     */
    private val exoPlayer by lazy {
        PlayerFactory.createPlayer(App.context).apply {
            addListener(PlaybackEndListener())
        }
    }
    fun getPlayer(): Player = exoPlayer

    init {
        scope.launch(Dispatchers.IO) {
            for (req in requests) {
                val key = req.ttsKey
                when (req) {
                    is IORequest.Write -> {
                        // 重置写入超时：每次写入刷新 5 分钟倒计时
                        writeTimeouts[key]?.cancel()
                        // Each Write restarts a five-minute timer, so a key last written at time t
                        // gets an End at t plus five minutes unless another Write or an End
                        // cancels this job first.
                        writeTimeouts[key] = scope.launch(Dispatchers.IO) {
                            delay(5.minutes)
                            ensureActive()
                            // 超过 5 分钟无后续写入，主动结束流
                            requests.trySend(IORequest.End(key))
                        }
                        try {
                            // The file is opened in append mode, so a stream reopened after an
                            // error extends the file instead of truncating it.
                            val fos = streams[key] ?: FileOutputStream(AiTtsFiles.getPcmFile(key), true).also {
                                streams[key] = it
                            }
                            fos.write(req.bytes)
                            fos.flush()
                            // Wakes a play() loop that is polling this key, so it finds the PCM
                            // file without waiting out its 500 ms timeout.
                            _events.tryEmit(key)
                        } catch (t: Throwable) {
                            // 出错则清理资源
                            streams.remove(key)?.closeQuietly()
                        }
                    }
                    is IORequest.End -> {
                        // 结束时取消超时定时任务
                        writeTimeouts.remove(key)?.cancel()
                        // 关闭流
                        val fos = streams.remove(key)
                        // A null stream means no Write reached this key or its stream failed; if
                        // this is the current entry, it is reset on the main thread.
                        if (fos != null) {
                            fos.closeQuietly()
                        } else {
                            // 空文件不进行播放
                            if (current.value?.ttsKey == key) {
                                // 委托到主线程上下文执行 reset
                                scope.launch(Dispatchers.Main) { reset() }
                            }
                        }
                        // 标记写入完成。
                        pendingKeys.add(key)
                        // Sent even for empty keys so that waiting loops re-check the files.
                        _events.tryEmit(key)
                        // 转码某个 ttsKey 的 pcm 文件。
                        if (transcoding.add(key)) {
                            scope.launch(Dispatchers.IO) {
                                try {
                                    val ok = PcmTranscoder.transcode(key)
                                    // 转码成功后，PCM 未在播放时清理 PCM 文件
                                    if (ok) {
                                        // The PCM file is kept while the PCM player is playing
                                        // this key; otherwise it is deleted and the key is removed
                                        // from pendingKeys.
                                        if (pcmPlayer.pendingText != key || !pcmPlayer.playing.get()) {
                                            // PCM 播放并未正常执行，不需要再保留
                                            AiTtsFiles.getPcmFile(key).delete()
                                            pendingKeys.remove(key)
                                        }
                                    }
                                } finally {
                                    // 确保在任何情况下清除转码中的标记
                                    transcoding.remove(key)
                                }
                            }
                        }
                    }
                }
            }
        }
        // 5s后监控可能异常未清理的 pcm 文件
        this.scope.launch(Dispatchers.IO) {
            // Five seconds after the object is first used, every .pcm file untouched for more than
            // an hour gets an End so that it is closed and transcoded; a file modified 30 minutes
            // ago is left alone.
            delay(5.seconds)
            val dir = AiTtsFiles.getTtsDir()
            if (!dir.exists()) return@launch

            dir.listFiles(FileFilter { file -> file.extension == "pcm" })?.forEach { file ->
                val lastModified = file.lastModified()
                val elapsed = System.currentTimeMillis() - lastModified
                if (elapsed > 1.hours.inWholeMilliseconds) {
                    val ttsKey = file.nameWithoutExtension
                    requests.trySend(IORequest.End(ttsKey))
                }
            }
        }
    }

    /**
     * Stops both players only when the key changes, so calling play() again for the same key
     * doesn't interrupt the PCM player if it is already playing that key.
     */
    fun play(info: AudioInfo) {
        val previousKey = _current.value?.ttsKey
        playJob?.cancel()
        // 切换到新条目时先停止旧音频，避免旧音频结束时重置新条目
        if (previousKey != info.ttsKey) {
            pcmPlayer.stop()
            exoPlayer.stop()
        }
        // Loading is published before the null-key check, so an entry without a key still becomes
        // current.
        _current.value = info.copy(state = State.Loading)

        val key = info.ttsKey ?: return

        // Runs on the main scope and retries until a file is found or the job is cancelled by a
        // later play() or by reset().
        playJob = scope.launch {
            while (isActive) {
                val mp4 = AiTtsFiles.getMp4File(key)
                val pcm = AiTtsFiles.getPcmFile(key)

                // 首先尝试 MP4 播放
                if (mp4.exists()) {
                    _current.value = info.copy(state = State.Playing)

                    pcmPlayer.stop()
                    exoPlayer.stop()

                    val fixItem = MediaItem.fromUri(Uri.fromFile(mp4))
                    exoPlayer.setMediaItem(fixItem)
                    exoPlayer.prepare()
                    exoPlayer.play()
                    break
                }

                // 其次尝试本地 PCM 播放，避免 MP4 还没转码就提前读取 MP4
                if (pcm.exists()) {
                    _current.value = info.copy(state = State.Playing)

                    // 检查写入是否完成
                    val pcmKey = AiTtsFiles.getPcmFile(key)
                    // A PCM file with no open stream and no End yet, untouched for over an hour,
                    // gets an End so it is closed and transcoded; playback still starts below.
                    if (pcmKey.exists() && !pendingKeys.contains(key) && !streams.containsKey(key)) {
                        val lastModified = pcmKey.lastModified()
                        val elapsed = System.currentTimeMillis() - lastModified
                        if (elapsed > 1.hours.inWholeMilliseconds) {
                            requests.trySend(IORequest.End(key))
                        }
                    }

                    exoPlayer.stop()
                    // Restarts the PCM player unless it is already playing this exact key.
                    if (pcmPlayer.pendingText != key || !pcmPlayer.playing.get()) {
                        // 当前未在播放，直接使用 PCM 播放
                        pcmPlayer.stop()
                        pcmPlayer.pendingText = key
                        pcmPlayer.playing.set(true)
                        pcmPlayer.playJob = scope.launch {
                            pcmPlayer.play(key)
                        }
                    }
                    break
                }

                // 等待写入事件或超时后再重试
                withTimeoutOrNull(500.milliseconds) {
                    _events.firstOrNull { it == key }
                }
            }
        }
    }

    // Wakes a play() loop waiting on the current key so it re-checks the files at once.
    @JvmStatic
    fun refresh() {
        // Does nothing when there is no current entry or its key is null.
        current.value?.ttsKey?.let { _events.tryEmit(it) }
    }

    /**
     * Runs from the end listener, from the End handler on the main thread, or from callers; it
     * touches no files, streams or pending keys.
     */
    fun reset() {
        playJob?.cancel()
        playJob = null

        pcmPlayer.stop()
        exoPlayer.stop()

        _current.value = null
    }
}
