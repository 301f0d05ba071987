/*
 * Contract that opens the voice picker fragment in a grey-themed activity, passing the current
 * voice uuid and an optional speech rate. It reads back the picked uuid and rate as a result. The
 * same keys serve for the outgoing args and the returned extras. The rate is clamped to 0.5–2 in
 * both directions.
 */
package com.velvoto.crucio.feature.ai_tts.domain

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.velvoto.crucio.feature.ai_tts.AiTTSVoicePickFragment
import com.velvoto.crucio.feature.base.BaseActivity
import unnamed.AiTTSVoiceRequest
import unnamed.AiTTSVoiceResult as AiTtsVoiceResult
import unnamed.FragmentLauncher

/** 音色选择弹窗 */
class AiTTSVoicePick : ActivityResultContract<AiTTSVoiceRequest, AiTtsVoiceResult?>() {
    companion object {
        internal const val BUNDLE_VOICE_RATE = "bundle_voice_rate"
        internal const val BUNDLE_UUID = "bundle_uuid"
    }

    override fun createIntent(context: Context, input: AiTTSVoiceRequest): Intent {
        val voiceRate = input.voiceRate

        val args = Bundle()
        args.putString(BUNDLE_UUID, input.voiceUuid)
        // With no rate in the request, the key is left out of the args.
        if (voiceRate != null) {
            // For example, 3f is sent as 2f and 0.2f as 0.5f.
            args.putFloat(BUNDLE_VOICE_RATE, voiceRate.coerceIn(0.5f, 2f))
        }
        return FragmentLauncher.buildIntent(
            context,
            AiTTSVoicePickFragment::class.java.name,
            BaseActivity.createGreyThemeArgs(),
            args
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): AiTtsVoiceResult? {
        // A cancel, or a result with no data, gives null.
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }

        val uuid = intent.getStringExtra(BUNDLE_UUID) ?: return null
        // A missing rate reads as 1f, and a returned rate is clamped again.
        val voiceRate = intent.getFloatExtra(BUNDLE_VOICE_RATE, 1f).coerceIn(0.5f, 2f)
        return AiTtsVoiceResult(uuid, voiceRate)
    }
}
