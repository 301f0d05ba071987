package unnamed

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.FileInputStream

/**
 * Turns the finished PCM file of a tts key (16-bit mono) into an AAC .mp4 beside it, so TTSProPlayer
 * can replay it with ExoPlayer. The .mp4 appears only once it is complete.
 */
object PcmTranscoder {
    /** Sample rate of the streamed tts PCM (16-bit, mono). */
    const val SAMPLE_RATE = 24000
    private const val CHANNELS = 1
    private const val BIT_RATE = 64000
    private const val TIMEOUT_US = 10_000L

    /** Returns true when the .mp4 of [key] exists afterwards. */
    fun transcode(key: String): Boolean {
        val pcm = AiTtsFiles.getPcmFile(key)
        val mp4 = AiTtsFiles.getMp4File(key)
        if (mp4.exists()) return true
        if (!pcm.exists() || pcm.length() == 0L) return false
        val tmp = File(mp4.parentFile, mp4.name + ".tmp")
        return try {
            encode(pcm, tmp) && tmp.renameTo(mp4)
        } catch (t: Throwable) {
            false
        } finally {
            tmp.delete()
        }
    }

    private fun encode(pcm: File, out: File): Boolean {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, SAMPLE_RATE, CHANNELS).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024)
        }
        val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        var muxerStarted = false
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var track = -1
            var inputDone = false
            var totalBytes = 0L
            FileInputStream(pcm).use { input ->
                val chunk = ByteArray(8 * 1024)
                while (true) {
                    if (!inputDone) {
                        val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                        if (inIndex >= 0) {
                            val buffer = codec.getInputBuffer(inIndex)!!
                            buffer.clear()
                            val read = input.read(chunk, 0, minOf(chunk.size, buffer.remaining()))
                            // Presentation time from the bytes fed so far (2 bytes per mono sample).
                            val ptsUs = totalBytes / (2 * CHANNELS) * 1_000_000L / SAMPLE_RATE
                            if (read <= 0) {
                                codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                buffer.put(chunk, 0, read)
                                codec.queueInputBuffer(inIndex, 0, read, ptsUs, 0)
                                totalBytes += read
                            }
                        }
                    }
                    val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                    when {
                        outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            track = muxer.addTrack(codec.outputFormat)
                            muxer.start()
                            muxerStarted = true
                        }
                        outIndex >= 0 -> {
                            val encoded = codec.getOutputBuffer(outIndex)!!
                            if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                            if (info.size > 0 && muxerStarted) {
                                encoded.position(info.offset)
                                encoded.limit(info.offset + info.size)
                                muxer.writeSampleData(track, encoded, info)
                            }
                            codec.releaseOutputBuffer(outIndex, false)
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                        }
                    }
                }
            }
            return muxerStarted
        } finally {
            runCatching { codec.stop() }
            codec.release()
            if (muxerStarted) runCatching { muxer.stop() }
            muxer.release()
        }
    }
}
