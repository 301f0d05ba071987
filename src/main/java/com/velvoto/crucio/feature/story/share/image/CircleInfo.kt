package com.velvoto.crucio.feature.story.share.image

/**
 * The circle (community) a share is posted to; a share panel screen without a circle gives null.
 */
data class CircleInfo(
    val uuid: String,
    val name: String,
)
