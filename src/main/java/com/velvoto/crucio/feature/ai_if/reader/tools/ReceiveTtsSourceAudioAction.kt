/*
 * Handles source-text TTS audio with the same guards: audio unmuted, view lifecycle RESUMED, the
 * current dialog a DialogSegment whose dialog uuid equals data.dialogUuid, and audio present. When
 * every check passes, the current reading job is cancelled and replaced by one running
 * PlayTtsSourceAudioAction, which later resumes auto-reading on its own.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import unnamed.TtsSourceAudioBean
import kotlinx.coroutines.launch

internal class ReceiveTtsSourceAudioAction(
    private val processor: AIIFAutoReadProcessor,
    private val data: TtsSourceAudioBean
) {
    suspend fun run() {
        if (AIIFViewModel.audioMute) {
            return
        }

        // 必须保证生命周期处于RESUMED才可以执行
        val state = processor.host.getFragment().viewLifecycleOwner.lifecycle.currentState
        if (!state.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }

        // 类型不一致
        val sourceModel = (processor.currentDialog as? AIIFDialogModel.DialogSegment) ?: return

        // 没有音频文件
        val ttsAudio = data.ttsAudio ?: return

        // 消息ID不一致
        if (sourceModel.dialog.uuid != data.dialogUuid) {
            return
        }

        // 取消之前的自动阅读任务
        processor.readingJob?.cancel()

        // 立刻播放音频
        processor.readingJob = processor.host.lifecycleScope.launch {
            // sourceModel is passed as the segment to display, so the shown dialog is the one
            // whose uuid was matched above.
            PlayTtsSourceAudioAction(data, ttsAudio, processor, sourceModel).run()
        }
    }
}
