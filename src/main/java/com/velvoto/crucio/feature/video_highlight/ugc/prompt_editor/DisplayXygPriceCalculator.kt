/*
 * Computes the price to display by multiplying the duration by the model's per-second rate, or
 * returns null when either value is missing.
 */
package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import unnamed.User
import unnamed.VideoHighlightDraftGenerationModelBean as GenerationModelInfo

internal suspend fun VideoHighlightUgcPromptEditorViewModel.calculateDisplayXygPrice(
    durationSeconds: Int?,
    model: GenerationModelInfo?,
    user: User?
): Int? {
    if (durationSeconds == null || model == null) return null
    // A null or non-SVIP user pays the regular rate; for example, 10 seconds at 3 per second gives
    // 30.
    val xygPricePerSecond = if (user?.svip == true) {
        model.xygPricePerSecondForSvip
    } else {
        model.xygPricePerSecond
    }
    return durationSeconds * xygPricePerSecond
}
