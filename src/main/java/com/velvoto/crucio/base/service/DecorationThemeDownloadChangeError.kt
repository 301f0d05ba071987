package com.velvoto.crucio.base.service

import com.velvoto.crucio.base.instances.DecorationThemeManager

/**
 * A failed background theme download is only logged; the default theme shown meanwhile stays.
 */
internal fun decorationThemeDownloadChangeError(cause: Throwable) {
    cause.printStackTrace()
}

/**
 * Progress is not shown for a background download; once the resources are extracted the theme
 * replaces the default one loaded while it was missing.
 */
internal fun decorationThemeDownloadChangeCollector(): suspend (DecorationThemeManager.DownloadState) -> Unit = { state ->
    if (state is DecorationThemeManager.DownloadState.Success) {
        DecorationThemeManager.applyTheme(state.theme)
    }
}
