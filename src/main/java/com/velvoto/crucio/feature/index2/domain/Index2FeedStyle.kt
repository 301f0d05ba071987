/*
 * Lists four feed styles; this code attaches no data or behaviour to them.
 */
package com.velvoto.crucio.feature.index2.domain

enum class Index2FeedStyle {
    NORMAL,

    SUBSCRIPTION,

    WATERFALL,

    VERTICAL
}
