package com.velvoto.compose.theme.ui

/**
 * Three constants identify the navigation, title and actions slots of a top bar.
 */
enum class SimpleTopbarID {
    Navigation,
    Title,
    Actions,
}
