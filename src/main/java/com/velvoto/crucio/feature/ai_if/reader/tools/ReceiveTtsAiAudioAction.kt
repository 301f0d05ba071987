/*
 * Handles a generated AI-voice audio event by replacing the processor's reading job with one that
 * plays it through handleTtsAiAudio. This happens only when audio is unmuted, the view lifecycle
 * is RESUMED, the current dialog is an AudioDialogModel, audio is present and the model uuid
 * equals passThrough. Any failed check returns and leaves the existing job running.
 */
package com.velvoto.crucio.feature.ai_if.reader.tools

import androidx.lifecycle.Lifecycle
import com.velvoto.crucio.data.ai_if.internal.AIIFDialogModel
import com.velvoto.crucio.feature.ai_if.reader.AIIFViewModel
import unnamed.AIIFTtsAiAudioGeneratedBean
import kotlinx.coroutines.launch

internal class ReceiveTtsAiAudioAction(
    private val processor: AIIFAutoReadProcessor,
    private val data: AIIFTtsAiAudioGeneratedBean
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
        val audioModel = processor.currentDialog as? AIIFDialogModel.AudioDialogModel ?: return

        // 没有音频文件
        val ttsAudio = data.ttsAudio ?: return

        // 消息ID不一致
        if (audioModel.uuid.value != data.passThrough) {
            return
        }

        // 取消之前的自动阅读任务
        processor.readingJob?.cancel()

        // 立刻播放音频
        processor.readingJob = processor.host.lifecycleScope.launch {
            // The old job is cancelled first, so processor.readingJob holds only this new job,
            // which runs in the host's lifecycleScope.
            processor.handleTtsAiAudio(audioModel, ttsAudio)
        }
    }
}
