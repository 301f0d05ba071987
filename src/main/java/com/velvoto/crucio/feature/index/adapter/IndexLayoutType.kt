package com.velvoto.crucio.feature.index.adapter

/**
 * How an index page lays out its stories; Unset until the page's first data decides it.
 */
enum class IndexLayoutType {
    Unset,
    Staggered,
    Grid,
}
