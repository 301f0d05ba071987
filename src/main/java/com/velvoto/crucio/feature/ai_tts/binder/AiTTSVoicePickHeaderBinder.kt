package com.velvoto.crucio.feature.ai_tts.binder

import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.VoicePickHeaderCallback

/** 音色弹窗的 Header */
class AiTTSVoicePickHeaderBinder(@JvmField internal val callback: VoicePickHeaderCallback) : BaseBinder<IncludeAiTtsPickHeaderBinding>() {
    override fun onBound() {
        // Does nothing when the binding is not attached; otherwise the callback binds the header
        // views.
        binding?.let { with(callback) { it.bind() } }
        // The header's views: cancel (clears the picked voice, stops playback), player (plays it), and the voice
        // speed seek bar (its label, and the speed set on release).
        binding?.let { unnamed.VoicePickHeaderAction(this, 0).invoke(it) }
    }
}
