package com.velvoto.compose.theme.ui

/**
 * Four constants identify the background, top bar, bottom bar and content slots.
 */
enum class SimpleScaffoldId {
    Background,
    TopBar,
    BottomBar,
    Content,
}
