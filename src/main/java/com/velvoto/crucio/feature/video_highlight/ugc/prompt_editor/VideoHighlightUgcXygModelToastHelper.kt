package com.velvoto.crucio.feature.video_highlight.ugc.prompt_editor

import unnamed.ToastUtils
import unnamed.VideoHighlightDraftGenerationModelBean

/** True when the draft offers more than one generation model, so there is a choice to make. */
fun List<VideoHighlightDraftGenerationModelBean>.hasGenerationModels(): Boolean = size > 1

/** The one-shot hint after the model list changed: more models to choose from. */
object VideoHighlightUgcXygModelToastHelper {
    fun moreGenerationModel(hasGenerationModels: Boolean) {
        if (hasGenerationModels) {
            ToastUtils.showToast("有更多生成模型可选")
        }
    }
}
