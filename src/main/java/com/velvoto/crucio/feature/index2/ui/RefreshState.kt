package com.velvoto.crucio.feature.index2.ui

/** Where a category page's first-page load stands, as its refresh indicator shows it. */
enum class RefreshState {
    NORMAL,
    REFRESHING,
    ERROR,
}
