package app.media

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import kotlin.concurrent.timerTask
import li.etc.media.AACAudioRecordController
import unnamed.ActionRunnable

/**
 * The record thread's work (AudioEncoderController.start runs it on "audio_record_etc_"): reads PCM packets into the
 * controller's queue while recording, reports the volume, then queues the end marker; the same steps as
 * AACAudioRecordController.startRecordThread.
 */
internal fun startRecordTask(
    controller: AudioEncoderController,
    record: AudioRecord,
    config: AudioEncoderController.RecordConfig,
    bufferSize: Int
) {
    // Drops packets or an end marker left in the shared queue by an earlier run.
    controller.queue.clear()
    controller.level = 0.0
    var timer: Timer? = null
    try {
        if (record.state == AudioRecord.STATE_INITIALIZED) {
            // A maxDuration of 0 or less schedules no timer; the timer only notifies the callback.
            if (config.maxDuration > 0) {
                timer = Timer().apply {
                    schedule(timerTask { controller.mainHandler.post { controller.activeCallback?.onMaxDurationReached() } }, config.maxDuration.toLong())
                }
            }
            record.startRecording()
            controller.mainHandler.post { controller.activeCallback?.onRecordStarted() }
            val buffer = ByteArray(bufferSize)
            while (controller.isRecording) {
                val fillCount = record.read(buffer, 0, buffer.size)
                if (fillCount > 0) {
                    val packet = buffer.copyOf(fillCount)
                    controller.queue.offer(packet)
                    val callback = controller.activeCallback
                    if (callback != null) {
                        controller.level = AACAudioRecordController.computeVolume(packet)
                        callback.onVolumeChanged(controller.level)
                    }
                }
            }
            // The end marker follows the last packet, so the encoder drains all audio first.
            controller.queue.offer(AACAudioRecordController.createSilenceFrame())
        } else {
            controller.mainHandler.post { controller.activeCallback?.onError(0) }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        controller.mainHandler.post { controller.activeCallback?.onError(1) }
    } finally {
        timer?.cancel()
        record.release()
        controller.isStarted = false
        controller.mainHandler.post { controller.activeCallback?.onRecordStopped() }
    }
}

/**
 * The encoder thread's work (run on "audio_encoder_etc_"): encodes the queued packets to AAC with ADTS headers into
 * [file] until the end marker; the same steps as AACAudioRecordController.startEncoderThread.
 */
internal fun startEncoderTask(config: AudioEncoderController.RecordConfig, file: File, controller: AudioEncoderController) {
    val sampleRate = config.sampleRate.code
    val channel = if (config.channelCount >= 2) AudioFormat.CHANNEL_IN_STEREO else AudioFormat.CHANNEL_IN_MONO
    val bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT)
    val channelCount = if (config.channelCount >= 2) 2 else 1
    val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount)
    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
    format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate)
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize * 2)
    // Deleting and recreating the file starts the output empty.
    if (file.exists()) {
        file.delete()
    }
    file.createNewFile()
    val stream = BufferedOutputStream(FileOutputStream(file), 8192)
    val codec = try {
        MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
    } catch (e: Exception) {
        controller.isStarted = false
        controller.mainHandler.post { controller.activeCallback?.onError(2) }
        return
    }
    codec.setCallback(object : MediaCodec.Callback() {
        private var endOfStream = false

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
            controller.isStarted = false
            controller.isRecording = false
            // ActionRunnable 0: the codec error (3) reported to the controller's callback on the main thread.
            controller.mainHandler.post(ActionRunnable(controller, 0))
            try {
                codec.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            codec.release()
        }

        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
            val input = codec.getInputBuffer(index)
            val packet = controller.queue.poll() as ByteArray?
            // The two-byte silence frame marks the end of capture.
            if (packet != null && packet.size == 2 && packet[0] == 0x80.toByte() && packet[1] == 0x7F.toByte()) {
                endOfStream = true
            }
            val pts = System.nanoTime() / 1000
            if (endOfStream) {
                codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
            } else if (packet != null) {
                input?.clear()
                input?.limit(packet.size)
                input?.put(packet, 0, packet.size)
                codec.queueInputBuffer(index, 0, packet.size, pts, 0)
            } else {
                codec.queueInputBuffer(index, 0, 0, pts, 0)
            }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
            val isEnd = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
            val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
            try {
                val output = codec.getOutputBuffer(index)
                if (info.size > 0 && output != null && !isConfig) {
                    val aacData = ByteArray(info.size - info.offset)
                    output.get(aacData, info.offset, info.size - info.offset)
                    val header = ByteArray(7)
                    AACAudioRecordController.fillAdtsHeader(sampleRate, channelCount, header, aacData.size + header.size)
                    stream.write(header)
                    stream.write(aacData)
                    stream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            codec.releaseOutputBuffer(index, false)
            if (isEnd) {
                stream.close()
                try {
                    codec.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                codec.release()
                controller.mainHandler.post { controller.activeCallback?.onEncodingFinished(file) }
            }
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
    })
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    codec.start()
}
