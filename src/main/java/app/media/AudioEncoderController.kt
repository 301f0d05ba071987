/*
 * Records PCM audio from an AudioRecord on one thread and runs an encoder task that writes to a
 * file on a second thread. start sets the state flags, builds the recorder from a RecordConfig and
 * launches both threads. The recording thread gets urgent-audio priority. activeCallback exposes
 * the listener only while hasEncoder is set.
 */
package app.media

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import android.os.Process
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import kotlin.concurrent.thread
import unnamed.GeneralUtils
import li.etc.media.AACAudioRecordController.Listener as RecordListener

class AudioEncoderController {
    val mainHandler = Handler(Looper.getMainLooper())
    var isRecording = false
    var isStarted = false
    var hasEncoder = false
    var callback: RecordListener? = null
    var level = 0.0
    val queue = LinkedBlockingDeque<Any>()

    /**
     * This returns null whenever hasEncoder is false, even if a callback has been assigned.
     */
    val activeCallback: RecordListener?
        get() = if (hasEncoder) callback else null

    fun start(config: RecordConfig, file: File) {
        // Repeated calls are ignored once started, so a second call cannot create another
        // AudioRecord and another pair of threads.
        if (isStarted) return
        hasEncoder = true
        isStarted = true
        isRecording = true

        // A channelCount of two or more selects stereo input; 1, 0 or a negative value falls back
        // to mono.
        val channelConfig = if (config.channelCount >= 2) {
            AudioFormat.CHANNEL_IN_STEREO
        } else {
            AudioFormat.CHANNEL_IN_MONO
        }
        // The buffer size is the platform minimum for this rate, channel mask and 16-bit PCM, and
        // the same value is passed to the record task.
        val bufferSize = AudioRecord.getMinBufferSize(
            config.sampleRate.code, channelConfig, AudioFormat.ENCODING_PCM_16BIT
        )
        // useMic chooses the MIC source; otherwise the platform DEFAULT source is used.
        val record = AudioRecord(
            if (config.useMic) MediaRecorder.AudioSource.MIC else MediaRecorder.AudioSource.DEFAULT,
            config.sampleRate.code,
            channelConfig,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        thread(
            start = true,
            name = GeneralUtils.concatLong(System.currentTimeMillis(), "audio_record_etc_")
        ) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
            startRecordTask(this, record, config, bufferSize)
        }
        thread(
            start = true,
            name = GeneralUtils.concatLong(System.currentTimeMillis(), "audio_encoder_etc_")
        ) {
            startEncoderTask(config, file, this)
        }
    }

    /**
     * The constructor is private, so instances come only from Builder's config field. The default
     * channelCount of 2 leads to stereo in start.
     */
    class RecordConfig private constructor() {
        var useMic = true
        var channelCount = 2.toByte()
        var bitrate = 96000
        var sampleRate = '\ubb80'
        var maxDuration = -1

        class Builder {
            val config = RecordConfig()
        }
    }

    companion object
}
