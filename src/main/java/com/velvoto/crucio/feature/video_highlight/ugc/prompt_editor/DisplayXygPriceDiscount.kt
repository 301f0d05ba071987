/*
 * Builds the SVIP discount label for a generation model from its regular and SVIP per-second
 * rates, and returns null when there is no positive discount.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import java.text.DecimalFormat
import unnamed.CommonUtils2
import unnamed.User
import unnamed.VideoHighlightDraftGenerationModelBean as GenerationModelInfo

internal suspend fun VideoHighlightUgcPromptEditorViewModel.formatXygPriceDiscount(
    model: GenerationModelInfo?,
    user: User?
): String? {
    if (model == null) return null
    val basePrice = model.xygPricePerSecond
    val svipPrice = model.xygPricePerSecondForSvip
    // The percentage saved is relative to the regular rate, so a regular rate of 10 and an SVIP
    // rate of 7 give 30.0.
    val discount = if (basePrice > 0 && svipPrice > 0 && basePrice > svipPrice) {
        ((basePrice - svipPrice) / basePrice.toDouble()) * 100
    } else {
        0.0
    }
    if (discount > 0) {
        val text = DecimalFormat("#.##").format(discount)
        // The prefix depends on whether the user already has SVIP.
        return CommonUtils2.concat(
            if (user?.svip == true) "VIP已享" else "开通VIP享",
            text,
            "%优惠"
        )
    }
    return null
}
