/*
 * Plays a dialog's TTS source audio, shows the matching dialog segment, then waits about the
 * clip's length before telling the auto-read processor to move on. If the audio has no URL, the
 * segment is still shown and the wait still runs, so reading advances on the same timer either
 * way.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import android.net.Uri
import com.velvoto.crucio.base.tools.media.SimpleAudioPlayer
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import unnamed.TtsSourceAudioBean
import unnamed.AIIFTtsSourceAudioBean
import unnamed.AudioCacheCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * 播放TTS音频，显示对应的对话，播放结束后继续自动阅读
 */
internal class PlayTtsSourceAudioAction(
    private val data: TtsSourceAudioBean,
    private val ttsAudio: AIIFTtsSourceAudioBean,
    private val processor: AIIFAutoReadProcessor,
    private val readDialogModel: AIIFDialogModel.DialogSegment
) {
    /**
     * Steps run in order: play, show, delay duration plus 1000 ms (3000 waits 4000), then
     * ensureActive, so a cancelled job never reaches readingDialogCompleted(false).
     */
    suspend fun run() {
        val audioUrl = ttsAudio.url
        if (audioUrl != null) {
            val audioUri = Uri.parse(audioUrl)
            val uuid = "AIIF_CHAT_" + data.dialogUuid
            val callback = AudioCacheCallback(audioUrl, data.dialogUuid)
            SimpleAudioPlayer.play(uuid, audioUri, callback)
        }

        // 更新UI
        processor.host.showDialogSegment(readDialogModel)

        // 等待音频播放完毕
        delay(ttsAudio.duration + 1000.toLong())

        // 检查协程是否被取消
        currentCoroutineContext().ensureActive()

        // 阅读完成，继续下一条
        processor.readingDialogCompleted(false)
    }
}
