package com.velvoto.crucio.instances

import app.drawable.DecorationTheme
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import unnamed.ServiceTask

/**
 * Background download of a theme's resources for this package's [DecorationThemeManager], queued on
 * WorkerManager: once the resources are unpacked the theme is applied, as the base.service task
 * does for the base manager. A failed download only logs; the default theme stays.
 */
class DecorationThemeDownloadChange(val theme: DecorationTheme) : ServiceTask {
    override suspend fun execute() {
        DecorationThemeManager.downloadRemoteResource(theme).catch { cause ->
            cause.printStackTrace()
        }.collectLatest { state ->
            if (state is DecorationThemeManager.ThemeLoadState.Success) {
                DecorationThemeManager.applyTheme(state.theme)
            }
        }
    }
}
