package com.velvoto.crucio.ui.ugc.event

/** Posted on the event bus to rename the chapter [ugcStoryUuid], at [index] in the list, currently titled [chapterTitle]. */
data class UgcChapterTitleEvent(
    val ugcStoryUuid: String,
    val index: Int = -1,
    val chapterTitle: String = "",
)
