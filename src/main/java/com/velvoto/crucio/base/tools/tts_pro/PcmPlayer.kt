package com.velvoto.crucio.base.tools.tts_pro

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import java.io.RandomAccessFile
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import unnamed.AiTtsFiles
import unnamed.PcmTranscoder

/**
 * Plays the raw PCM file of a tts key while TTSProPlayer is still writing it: reads to the end of
 * the file, then waits for the next write event of the key before reading on.
 */
internal class PcmPlayer {
    /** The tts key being played (or about to be). */
    @Volatile
    var pendingText: String? = null
    val playing = AtomicBoolean(false)
    var playJob: Job? = null

    @Volatile
    private var track: AudioTrack? = null

    suspend fun play(key: String) {
        var completed = false
        var ownTrack: AudioTrack? = null
        try {
            withContext(Dispatchers.IO) {
                val file = AiTtsFiles.getPcmFile(key)
                if (!file.exists()) return@withContext
                val minSize = AudioTrack.getMinBufferSize(
                    PcmTranscoder.SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
                )
                val audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setSampleRate(PcmTranscoder.SAMPLE_RATE)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .build()
                    )
                    .setBufferSizeInBytes(maxOf(minSize, 4096))
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build()
                ownTrack = audioTrack
                track = audioTrack
                audioTrack.play()
                RandomAccessFile(file, "r").use { raf ->
                    val buffer = ByteArray(4096)
                    var position = 0L
                    while (isActive && pendingText == key) {
                        raf.seek(position)
                        val read = raf.read(buffer)
                        if (read > 0) {
                            // Only whole 16-bit samples are handed on; an odd byte is read again next time.
                            val even = read and 1.inv()
                            if (even > 0) {
                                audioTrack.write(buffer, 0, even)
                                position += even
                            }
                            continue
                        }
                        // End of what is written so far: wait for the next write (or the End) of
                        // this key; a file that stops growing is finished.
                        val event = withTimeoutOrNull(WAIT_FOR_DATA) {
                            TTSProPlayer.events.firstOrNull { it == key }
                        }
                        if (event == null && raf.length() <= position) break
                        if (!file.exists()) break
                    }
                }
                completed = true
            }
        } finally {
            ownTrack?.let { own ->
                if (track === own) track = null
                runCatching {
                    own.stop()
                    own.release()
                }
            }
            // A cancelled play was stopped or replaced; only one that ran to the end clears the state.
            if (completed && pendingText == key) {
                playing.set(false)
                if (TTSProPlayer.current.value?.ttsKey == key) {
                    withContext(Dispatchers.Main.immediate) { TTSProPlayer.reset() }
                }
            }
        }
    }

    fun stop() {
        playJob?.cancel()
        playJob = null
        pendingText = null
        playing.set(false)
        releaseTrack()
    }

    private fun releaseTrack() {
        val audioTrack = track ?: return
        track = null
        runCatching {
            audioTrack.stop()
            audioTrack.release()
        }
    }

    private companion object {
        val WAIT_FOR_DATA = 3.seconds
    }
}
