package com.velvoto.crucio.feature.ai_tts

import com.velvoto.crucio.databinding.IncludeAiTtsPickHeaderBinding
import com.velvoto.crucio.feature.ai_tts.binder.AiTTSVoicePickHeaderBinder

/** Applies [update] to the header's views; does nothing while the header is not bound. */
operator fun AiTTSVoicePickHeaderBinder.invoke(update: (IncludeAiTtsPickHeaderBinding) -> Unit) {
    binding?.let(update)
}
