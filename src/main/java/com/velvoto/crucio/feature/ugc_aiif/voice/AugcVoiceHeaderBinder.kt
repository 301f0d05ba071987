/*
 * Binds the voice page's header layout and holds the callback through which its controls reach the
 * page.
 */
package com.velvoto.crucio.feature.ugc_aiif.voice

import com.velvoto.crucio.databinding.IncludeAugcVoiceHeaderBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.AugcVoiceHeaderCallback

class AugcVoiceHeaderBinder(val headerCallback: AugcVoiceHeaderCallback) : BaseBinder<IncludeAugcVoiceHeaderBinding>() {
    override fun onBound() {
        binding?.apply {
        }
    }
}
