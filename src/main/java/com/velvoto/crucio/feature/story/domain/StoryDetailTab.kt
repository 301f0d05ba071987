/*
 * Lists the four tabs of a story detail page, in declaration order.
 */
package com.velvoto.crucio.feature.story.domain

enum class StoryDetailTab {
    About,
    Discussion,
    VideoHighlight,
    FanImage
}
