package li.etc.media

import android.media.MediaRecorder
import java.io.File

/**
 * Voice recorder over [MediaRecorder]: records into a file with the settings of an
 * [AudioRecorderConfig] and reports start, stop, the max-duration stop and errors to its
 * [RecorderCallback]. The listeners of MediaRecorder arrive on the looper of the thread that
 * called [start].
 */
class AudioRecorder {

    interface RecorderCallback {
        fun onRecordStart()
        fun onRecordStop()

        /** The recorder stopped on its own (max duration reached); the host ends the press. */
        fun onRecordReplayTouch()
        fun onRecordError(what: Int, extra: Int)
    }

    /**
     * Values are MediaRecorder's: [audioSource] (MediaRecorder.AudioSource), [format]
     * (MediaRecorder.OutputFormat), [encoding] (MediaRecorder.AudioEncoder); [maxDuration] in ms.
     */
    class AudioRecorderConfig private constructor(
        val channelCount: Int,
        val encoding: Int,
        val bitRate: Int,
        val sampleRate: Int,
        val audioSource: Int,
        val format: Int,
        val maxDuration: Int
    ) {
        class AudioRecorderConfigBuilder {
            private var channelCount = 1
            private var encoding = MediaRecorder.AudioEncoder.DEFAULT
            private var bitRate = 0
            private var sampleRate = 0
            private var audioSource = MediaRecorder.AudioSource.MIC
            private var format = MediaRecorder.OutputFormat.DEFAULT
            private var maxDuration = 0

            fun setChannelCount(channelCount: Int) = apply { this.channelCount = channelCount }
            fun setEncoding(encoding: Int) = apply { this.encoding = encoding }
            fun setBitRate(bitRate: Int) = apply { this.bitRate = bitRate }
            fun setSampleRate(sampleRate: Int) = apply { this.sampleRate = sampleRate }
            fun setAudioSource(audioSource: Int) = apply { this.audioSource = audioSource }
            fun setFormat(format: Int) = apply { this.format = format }
            fun setMaxDuration(maxDuration: Int) = apply { this.maxDuration = maxDuration }

            fun build() = AudioRecorderConfig(channelCount, encoding, bitRate, sampleRate, audioSource, format, maxDuration)
        }
    }

    private var mediaRecorder: MediaRecorder? = null
    private var recording = false
    private var callback: RecorderCallback? = null

    fun setCallback(callback: RecorderCallback?) {
        this.callback = callback
    }

    /** Highest amplitude sampled since the last call; 0 when not recording. */
    val maxAmplitude: Int
        get() {
            val recorder = mediaRecorder
            if (!recording || recorder == null) return 0
            return try {
                recorder.maxAmplitude
            } catch (e: IllegalStateException) {
                0
            }
        }

    fun start(config: AudioRecorderConfig, file: File) {
        release()
        val recorder = MediaRecorder()
        try {
            recorder.setAudioSource(config.audioSource)
            recorder.setOutputFormat(config.format)
            recorder.setAudioEncoder(config.encoding)
            recorder.setAudioChannels(config.channelCount)
            if (config.bitRate > 0) recorder.setAudioEncodingBitRate(config.bitRate)
            if (config.sampleRate > 0) recorder.setAudioSamplingRate(config.sampleRate)
            if (config.maxDuration > 0) recorder.setMaxDuration(config.maxDuration)
            recorder.setOutputFile(file.absolutePath)
            recorder.setOnErrorListener { _, what, extra ->
                stop()
                callback?.onRecordError(what, extra)
            }
            recorder.setOnInfoListener { _, what, _ ->
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    callback?.onRecordReplayTouch()
                }
            }
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            e.printStackTrace()
            recorder.release()
            callback?.onRecordError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0)
            return
        }
        mediaRecorder = recorder
        recording = true
        callback?.onRecordStart()
    }

    fun stop() {
        val recorder = mediaRecorder ?: return
        if (!recording) return
        recording = false
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() right after start() throws when no data was written yet
            e.printStackTrace()
            callback?.onRecordError(MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0)
            return
        }
        callback?.onRecordStop()
    }

    fun release() {
        val recorder = mediaRecorder ?: return
        recording = false
        mediaRecorder = null
        recorder.release()
    }

    companion object {
        /** Duration of the media file in ms, or -1 when it cannot be read. */
        @JvmStatic
        fun getDuration(path: String): Long = AACAudioRecordController.getFileDurationMs(path)
    }
}
