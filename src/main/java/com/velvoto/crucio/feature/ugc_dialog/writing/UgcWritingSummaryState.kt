package com.velvoto.crucio.feature.ugc_dialog.writing

/** What the writing screen summarises of the loaded story: its AI description (ai_desc). */
data class UgcWritingSummaryState(
    val aiDesc: String,
)
