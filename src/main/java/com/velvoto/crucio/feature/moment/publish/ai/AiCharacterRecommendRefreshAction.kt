/*
 * Zero-argument action that reloads the fragment's data through fetchData and returns Unit,
 * whatever the kind value.
 */
package com.velvoto.crucio.feature.moment.publish.ai

class AiCharacterRecommendRefreshAction(
    val fragment: MomentEditorAiCharacterRecommendFragment,
    val kind: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind.toInt()) {
            0 -> {
                fragment.fetchData()
                return Unit
            }
            else -> {
                fragment.fetchData()
                return Unit
            }
        }
    }
}
