/*
 * Wraps an already-inflated fragment view in its generated view binding through bind, without
 * inflating anything.
 */
package com.velvoto.crucio.feature.ai_chat.share.bot

import android.view.View
import com.velvoto.crucio.databinding.FragmentAiCharacterShareBinding

internal fun AiCharacterShareFragment.createBinding(view: View): FragmentAiCharacterShareBinding {
    return FragmentAiCharacterShareBinding.bind(view)
}
