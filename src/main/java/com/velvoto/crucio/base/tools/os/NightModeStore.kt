package com.velvoto.crucio.base.tools.os

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

object NightModeStore {
    /**
     * The app's night mode (an AppCompatDelegate MODE_NIGHT_* value), as ThemeStore.save last
     * applied it; a change recreates the screens, which then read the new value.
     */
    val nightModeState: State<Int>
        get() = mutableStateOf(AppCompatDelegate.getDefaultNightMode())
}
