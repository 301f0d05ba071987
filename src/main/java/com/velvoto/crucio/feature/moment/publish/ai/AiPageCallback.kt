/*
 * Single-argument callback for the AI page fragment: kind 0 treats the argument as a character to
 * check, and any other kind passes it as a string to loadPage and returns its result.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import unnamed.AiCharacterBean
import unnamed.ToastUtils

// One callback class for several fragment actions, chosen by kind.
class AiPageCallback(
    val fragment: MomentEditorAiPageFragment,
    val kind: Byte
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val aiCharacter = value as AiCharacterBean
                // Deleted characters show a toast instead of being checked.
                if (aiCharacter.isInternalDeleted == true) {
                    ToastUtils.show("\u667a\u80fd\u4f53\u5df2\u5931\u6548")
                } else {
                    fragment.viewModel.aiChecked(aiCharacter)
                }
                return Unit
            }
            else -> return fragment.loadPage(value as String)
        }
    }
}
