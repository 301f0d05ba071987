/*
 * Writes a TTS audio payload to the dialog's local file, plays it, and waits out its length before
 * marking the line as read. The audio cache directory is trimmed first, then the target file and
 * its parents are created. Any failed decode or write is only logged, so playback is still
 * attempted. After the duration plus one second, ensureActive ends the run if the coroutine was
 * cancelled; otherwise readingDialogCompleted(false) moves on.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import android.util.Base64

import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel

import java.io.BufferedOutputStream
import java.io.FileOutputStream

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

import unnamed.AIIFTtsAiAudioBean
import unnamed.AiifChatAudioHelper
import unnamed.AppFileDirs

/**
 * 处理语音播放
 */
internal suspend fun AIIFAutoReadProcessor.handleTtsAiAudio(
    readDialogModel: AIIFDialogModel.AudioDialogModel,
    ttsAudio: AIIFTtsAiAudioBean
) {
    AppFileDirs.trimCache(AppFileDirs.InternalFile.StoryAudioDir.getStoryAudioDir())

    // 抽象下载到本地的过程的文件
    val ttsLocalFile = readDialogModel.audioFile.value
    ttsLocalFile.parentFile?.mkdirs()
    ttsLocalFile.createNewFile()

    try {
        // Null data throws here, and the catch below handles it, leaving the newly created file
        // empty.
        requireNotNull(ttsAudio.data).toByteArray().let { bytes ->
            val bytes0 = Base64.decode(bytes, Base64.NO_PADDING or Base64.NO_WRAP)
            BufferedOutputStream(FileOutputStream(ttsLocalFile), 8 * 1024).use { bos ->
                bos.write(bytes0)
                bos.flush()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // 重新进入播放流程
    AiifChatAudioHelper.playCachedAudio(readDialogModel)

    // 通信给上层刷新立绘
    callback.refreshIllustration(readDialogModel)

    // The one-second margin lets playback finish; a duration of 3200 waits 4200 ms.
    delay(ttsAudio.duration + 1000L)
    coroutineContext.ensureActive()

    readingDialogCompleted(false)
}
