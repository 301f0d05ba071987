/*
 * Adapts fragment actions to one function type: kind picks whether the argument is a more-page
 * type, a character to check, or a string passed to fetchDataWithToast.
 */
package com.velvoto.crucio.feature.moment.publish.ai

import unnamed.AiCharacterBean
import unnamed.ToastUtils

// One callback class for several fragment actions, chosen by kind.
class AiCharacterRecommendCallback(
    val fragment: MomentEditorAiCharacterRecommendFragment,
    val kind: Byte
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val type = value as Int
                fragment.viewModel.showMorePage(type)
                return Unit
            }
            1 -> {
                val aiCharacter = value as AiCharacterBean
                // Characters flagged as internally deleted only get a fixed toast and never reach
                // aiChecked; a null flag counts as not deleted.
                if (aiCharacter.isInternalDeleted == true) {
                    ToastUtils.show("\u667a\u80fd\u4f53\u5df2\u5931\u6548")
                } else {
                    fragment.viewModel.aiChecked(aiCharacter)
                }
                return Unit
            }
            else -> return fragment.fetchDataWithToast(value as String)
        }
    }
}
