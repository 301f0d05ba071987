/*
 * Lists the three scenes a story can be read in, with no extra data.
 */
package com.velvoto.crucio.feature.story3.domain

enum class Story3ReadingScene {
    NORMAL,
    GREEN_MODE,
    UGC_PREVIEW,
}
