/*
 * Records microphone PCM audio and encodes it into an AAC file with ADTS frame headers, using a
 * capture thread and an encoder thread that share one blocking queue. start makes a fresh queue
 * and launches both threads; the capture thread pushes copies of each AudioRecord read into the
 * queue and reports volume, while the encoder's asynchronous MediaCodec input callback polls that
 * queue. stopRecording clears the recording flag, the capture loop exits and enqueues a two-byte
 * end marker, and the encoder then signals end of stream, writes its last frames and posts the
 * finished file. Listener callbacks are posted to the main looper and reach the listener only
 * while active is true.
 */
package li.etc.media

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.LinkedBlockingDeque
import kotlin.concurrent.thread
import kotlin.math.abs
import kotlin.math.log10

/**
 * AAC-ADTS音频录制控制器
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class AACAudioRecordController {
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * Returns the listener only while active is true, so runnables that were already posted do
   * nothing once stopRecording has run.
   */
  private val activeListener get() = if (active) listener else null

  /** The listener the posted callbacks reach (null after stopRecording), for the merged runnables. */
  val activeCallback: Listener? get() = activeListener
  /**
   * The capture loop polls this flag on its own thread, while the main thread and the codec error
   * path write it.
   */
  @Volatile
  private var recording = false
  /**
   * Guards start against a second run; the capture thread's finally block and the encoder failure
   * paths reset it, so start works again only after one of those has run.
   */
  private var started = false
  private var active = false
  private var listener: Listener? = null
  /**
   * Latest level from computeVolume; the capture thread writes it and updates it only while a
   * listener is active.
   */
  var volume = 0.0
    private set
  /**
   * Replaced on every start; each thread keeps its own reference, so a later start never feeds
   * threads from an earlier run.
   */
  private var packetQueue = LinkedBlockingDeque<ByteArray>()

  //<editor-fold desc="输入控制">
  /**
   * 停止录制
   */
  fun stopRecording() {
    // The flag is cleared before the listener is deactivated; the onRecordStopped and
    // onEncodingFinished posts that follow therefore do not reach the listener.
    this.clearRecording()
    active = false
  }

  /**
   * 设置监听器
   */
  fun setListener(listener: Listener) {
    this.listener = listener
  }

  /**
   * 开始录制
   */
  fun start(config: AudioConfig, outputFile: File) {
    if (started) {
      return
    }
    active = true
    started = true
    // Created before either thread starts so that both threads capture the same instance.
    packetQueue = LinkedBlockingDeque()
    startRecordThread(config)
    startEncoderThread(config, outputFile)
  }
  //</editor-fold>

  //<editor-fold desc="录制线程">
  /**
   * 启动录制线程
   */
  @SuppressLint("MissingPermission")
  fun startRecordThread(config: AudioConfig) {
    recording = true
    val queue = packetQueue
    // Any count of 2 or more records stereo, so a count of 3 still yields two channels.
    val channel = if (config.channelCount >= 2) {
      AudioFormat.CHANNEL_IN_STEREO
    } else {
      AudioFormat.CHANNEL_IN_MONO
    }
    // This minimum size sets both the AudioRecord buffer and the chunk size of each read.
    val bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT)
    val audioRecord = try {
      AudioRecord(config.audioSource, config.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize)
    } catch (e: Exception) {
      // Resets the guard so start can be retried; the exception then propagates to the caller of
      // start.
      started = false
      throw e
    }
    thread(name = "audio_record_etc_${System.currentTimeMillis()}", start = true) {
      Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO)
      // Drops anything already in this run's queue.
      queue.clear()
      volume = 0.0
      var timer: Timer? = null
      try {
        // If initialization failed, error 0 is posted and capture is skipped, but the finally
        // block still enqueues the end marker so the encoder finishes.
        if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
          if (config.maxDuration > 0) {
            // One-shot timer that fires after maxDuration milliseconds; it only notifies the
            // listener and does not stop capture itself.
            val task = MaxDurationTimerTask(this)
            val newTimer = Timer()
            newTimer.schedule(task, config.maxDuration.toLong())
            timer = newTimer
          }
          audioRecord.startRecording()
          mainHandler.post {
            activeListener?.onRecordStarted()
          }
          val buffer = ByteArray(bufferSize)
          while (recording) {
            val requestCount = buffer.size
            var fillCount = 0
            // Reads of zero or less are skipped below, so error codes never enter the queue.
            fillCount = audioRecord.read(buffer, 0, requestCount)
            if (fillCount > 0) {
              // The read buffer is reused on the next pass, so each queued packet needs its own
              // copy.
              val packet = ByteArray(fillCount)
              System.arraycopy(buffer, 0, packet, 0, fillCount)
              queue.offer(packet)
              val l = activeListener
              if (l != null) {
                // onVolumeChanged is called here on the capture thread, not the main thread.
                volume = AdtsUtils.computeVolume(packet)
                l.onVolumeChanged(volume)
              }
            }
          }
        } else {
          mainHandler.post {
            activeListener?.onError(0)
          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
        mainHandler.post {
          activeListener?.onError(1)
        }
      } finally {
        // The end marker goes in after the last captured packet, also when capture fails, so the
        // encoder drains all audio before it sees the end.
        queue.offer(AdtsUtils.createSilenceFrame())
        timer?.cancel()
        audioRecord.release()
        // Lets start run again once capture has fully ended.
        started = false
        mainHandler.post {
          activeListener?.onRecordStopped()
        }
      }
    }
  }
  //</editor-fold>

  //<editor-fold desc="编码线程">
  /**
   * 启动编码线程
   */
  fun startEncoderThread(config: AudioConfig, file: File) {
    val queue = packetQueue
    thread(name = "audio_encoder_etc_${System.currentTimeMillis()}", start = true) {
      val channel = if (config.channelCount >= 2) {
        AudioFormat.CHANNEL_IN_STEREO
      } else {
        AudioFormat.CHANNEL_IN_MONO
      }
      val bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT)
      // Clamps the encoder to one or two channels, which also become the ADTS channel
      // configuration.
      val channelCount = if (config.channelCount >= 2) 2 else 1
      val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, config.sampleRate, channelCount)
      format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC)
      format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
      format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate)
      // Twice the minimum buffer, so every captured packet (at most bufferSize bytes) fits into
      // one codec input buffer.
      format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSize * 2)
      // An existing file is replaced, not appended to.
      if (file.exists()) {
        file.delete()
      }
      file.createNewFile()
      val outputStream = FileOutputStream(file)
      val bufferedStream = BufferedOutputStream(outputStream, 8192)
      var mediaCodec: MediaCodec? = null
      try {
        mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
      } catch (e: Exception) {
        started = false
        recording = false
        try {
          bufferedStream.close()
        } catch (ce: Exception) {
          ce.printStackTrace()
        }
        mainHandler.post {
          activeListener?.onError(2)
        }
        return@thread
      }
      // After start, the encoder thread ends; from then on these codec callbacks drive all
      // encoding and file output.
      val mediaCodecCall = object : MediaCodec.Callback() {
        // Sticky: once the marker has been seen, every later input buffer goes back flagged as end
        // of stream.
        private var endOfStream: Boolean = false

        override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
          started = false
          recording = false
          this@AACAudioRecordController.mainHandler.post {
            activeListener?.onError(3)
          }
          try {
            codec.stop()
          } catch (e: Exception) {
            e.printStackTrace()
          }
          codec.release()
          try {
            bufferedStream.close()
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }

        override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
          val input = codec.getInputBuffer(index)
          val packet = queue.poll()
          // Matches the two bytes that createSilenceFrame returns.
          if (packet != null && (packet.size == 2 && packet[0] == 0x80.toByte() && packet[1] == 0x7F.toByte())) {
            endOfStream = true
          }
          // Presentation time in microseconds, taken from the monotonic clock.
          val pts = System.nanoTime() / 1000
          if (!endOfStream) {
            if (packet != null) {
              val size = packet.size
              input?.clear()
              input?.limit(size)
              input?.put(packet, 0, size)
              codec.queueInputBuffer(index, 0, size, pts, 0)
            } else {
              // poll does not block, so an empty queue returns the buffer with zero length and the
              // codec offers it again later.
              codec.queueInputBuffer(index, 0, 0, pts, 0)
            }
          } else {
            codec.queueInputBuffer(index, 0, 0, pts, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
          }
        }

        override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
          // Infix and binds tighter than !=, so each test is (flags and FLAG) != 0.
          val endOfStream = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
          val codecConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
          try {
            val output = codec.getOutputBuffer(index)
            if (info.size > 0 && output != null) {
              // Codec-config buffers are not written, because every ADTS header carries the stream
              // configuration itself.
              if (!codecConfig) {
                // With offset 0 and size 300, this copies 300 bytes.
                val size = info.size - info.offset
                val aacData = ByteArray(size)
                output.get(aacData, info.offset, info.size - info.offset)
                val header = ByteArray(7)
                AdtsUtils.fillAdtsHeader(
                  sampleRateType = config.sampleRate,
                  channelCount = channelCount,
                  packet = header,
                  packetSize = aacData.size + header.size
                )
                bufferedStream.write(header)
                bufferedStream.write(aacData)
                bufferedStream.flush()
              }
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
          // Released even when writing failed, so the codec keeps its output buffers cycling.
          codec.releaseOutputBuffer(index, false)
          // Once the end-of-stream output arrives, the file is closed and the codec is torn down
          // before the listener is told.
          if (endOfStream) {
            bufferedStream.close()
            try {
              codec.stop()
            } catch (e: Exception) {
              e.printStackTrace()
            }
            codec.release()
            mainHandler.post {
              activeListener?.onEncodingFinished(file)
            }
          }
        }

        override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {}
      }
      // The callback must be set before configure so that the codec runs in asynchronous mode.
      mediaCodec!!.setCallback(mediaCodecCall)
      mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
      mediaCodec.start()
    }
  }
  //</editor-fold>

  //<editor-fold desc="私有方法">
  fun clearRecording() {
    recording = false
  }
  //</editor-fold>

  //<editor-fold desc="配置定义">
  /**
   * 音频配置
   */
  class AudioConfig private constructor() {
    /**
     * Defaults are microphone, stereo, 96 kbps and 48 kHz; a maxDuration of zero or less means no
     * timer.
     */
    var audioSource = MediaRecorder.AudioSource.MIC
      private set
    var channelCount = 2
      private set
    var bitRate = 96000
      private set
    var sampleRate = 48000
      private set
    var maxDuration = -1
      private set

    class AudioConfigBuilder {
      /**
       * The builder mutates one instance and build returns that same object, so setters called
       * after build still change it.
       */
      private val config = AudioConfig()

      fun setAudioSource(source: Int): AudioConfigBuilder {
        config.audioSource = source
        return this
      }

      fun setChannelCount(channelCount: Int): AudioConfigBuilder {
        config.channelCount = channelCount
        return this
      }

      fun setBitRate(bitRate: Int): AudioConfigBuilder {
        config.bitRate = bitRate
        return this
      }

      fun setSampleRate(sampleRate: Int): AudioConfigBuilder {
        config.sampleRate = sampleRate
        return this
      }

      fun setMaxDuration(maxDuration: Int): AudioConfigBuilder {
        config.maxDuration = maxDuration
        return this
      }

      fun build(): AudioConfig {
        return config
      }
    }
  }
  //</editor-fold>

  //<editor-fold desc="监听器">
  interface Listener {
    /**
     * 录音线程已启动
     */
    fun onRecordStarted()

    /**
     * 录音线程已停止
     */
    fun onRecordStopped()

    /**
     * 到达最大录制时长
     */
    fun onMaxDurationReached()

    /**
     * 编码完成
     */
    fun onEncodingFinished(file: File)

    /**
     * 录制出错
     */
    fun onError(error: Int)

    /**
     * 音量变化回调
     * 注意：非主线程
     * Note：not main thread
     */
    @WorkerThread
    fun onVolumeChanged(volume: Double) {

    }
  }
  //</editor-fold>

  //<editor-fold desc="工具类">
  companion object AdtsUtils {
    /**
     * 填充ADTS头
     */
    fun fillAdtsHeader(sampleRateType: Int, channelCount: Int, packet: ByteArray, packetSize: Int) {
      // ADTS sampling-frequency index from the standard table (4 is 44100 Hz and 3 is 48000 Hz).
      // Any rate not in the table is written as index 4.
      val sampleRate = when (sampleRateType) {
        96000 -> 0
        88200 -> 1
        64000 -> 2
        32000 -> 5
        24000 -> 6
        22050 -> 7
        16000 -> 8
        12000 -> 9
        11025 -> 10
        8000 -> 11
        7350 -> 12
        44100 -> {
          4
        }
        48000 -> {
          3
        }
        else -> {
          4
        }
      }
      // Here this is 1 or 2, which the ADTS channel configuration uses directly.
      val chanCfg: Int = channelCount // CPE或Mono双声道或单声道通道数

      // fill in ADTS data
      packet[0] = 0xFF.toByte()
      // Completes the 12-bit 0xFFF sync word and sets MPEG-2, layer 0 and protection absent, so
      // there is no CRC and the header stays 7 bytes.
      packet[1] = 0xF9.toByte()
      // Profile is the object type minus one, then the 4-bit frequency index, then the high
      // channel bit; for LC at 48 kHz stereo: (1 shl 6)+(3 shl 2)+0 = 0x4C.
      packet[2] = (((MediaCodecInfo.CodecProfileLevel.AACObjectLC - 1) shl 6) + (sampleRate shl 2) + (chanCfg shr 2)).toByte()
      // Low channel bits, then the top 2 of the 13-bit frame length; for length 307 stereo: (2 shl
      // 6)+0 = 0x80.
      packet[3] = (((chanCfg and 3) shl 6) + (packetSize shr 11)).toByte()
      // Middle 8 length bits: (307 and 0x7FF) shr 3 = 38.
      packet[4] = ((packetSize and 0x7FF) shr 3).toByte()
      // Last 3 length bits, then the 0x1F here plus six bits of 0xFC form buffer fullness 0x7FF;
      // for 307: (3 shl 5)+0x1F = 0x7F.
      packet[5] = (((packetSize and 7) shl 5) + 0x1F).toByte()
      // Low two bits zero: one raw data block per frame.
      packet[6] = 0xFC.toByte()
    }

    /**
     * 计算音量
     */
    fun computeVolume(buffer: ByteArray): Double {
      var sum = 0.0
      // Reads the buffer as little-endian 16-bit samples.
      for (i in buffer.indices step 2) {
        var v = (buffer[i].toInt() and 0xFF) + ((buffer[i + 1].toInt() and 0xFF) shl 8)
        // Negative samples fold to a magnitude: 0xFFFF (-1) becomes 0 and 0x8000 becomes 0x7FFF.
        if (v >= 0x8000) {
          v = 0xFFFF - v
        }
        sum += abs(v)
      }
      // The +1 keeps silence at 0; for 1024 bytes of amplitude 1000: 512000/1024/2 = 250, and
      // 20·log10(251) ≈ 48.
      return log10(1 + sum / buffer.size / 2) * 20
    }

    /**
     * 获取音频时长 (ms)
     */
    fun getFileDurationMs(filePath: String): Long {
      val mmr = MediaMetadataRetriever()
      return try {
        mmr.setDataSource(filePath)
        // Gives -1 when the duration key is missing or not a number, as well as on exceptions; the
        // retriever is always released.
        mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: -1
      } catch (e: Exception) {
        e.printStackTrace()
        return -1
      } finally {
        mmr.release()
      }
    }

    /**
     * 创建录制结束标记帧
     */
    fun createSilenceFrame(): ByteArray {
      // The encoder's input callback checks for exactly these two bytes to decide when the stream
      // ends.
      return byteArrayOf(0x80.toByte(), 0x7F.toByte())
    }
  }
  //</editor-fold>

  //<editor-fold desc="任务定义">
  private class MaxDurationTimerTask(private val controller: AACAudioRecordController) : TimerTask() {
    override fun run() {
      // Runs on the Timer's thread, so it hands the callback to the main looper.
      controller.mainHandler.post(MaxDurationTask(controller))
    }
  }

  /**
   * Posted to the main looper; it reaches the listener only if recording is still active.
   */
  private class MaxDurationTask(private val controller: AACAudioRecordController) : Runnable {
    override fun run() {
      controller.activeListener?.onMaxDurationReached()
    }
  }
  //</editor-fold>
}
