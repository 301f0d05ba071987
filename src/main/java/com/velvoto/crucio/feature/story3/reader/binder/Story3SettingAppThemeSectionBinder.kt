/*
 * Sets up the reader's app-theme settings panel. onBound pads the panel above the system bars and
 * hands the binder and binding to BindingDispatcher, which wires the buttons back to setNightMode.
 * setNightMode reacts only when the requested mode differs from AppCompatDelegate's current
 * default mode. It then has the dispatcher mark the chosen button, passes the mode to
 * ThemeStore.save and shows a toast naming the new theme.
 */
package com.velvoto.crucio.feature.story3.reader.binder

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.velvoto.crucio.databinding.IncludeStory3ReaderBottomSettingAppThemeBinding
import com.velvoto.crucio.feature.base.BaseBinder
import unnamed.BindingDispatcher
import unnamed.doOnApplyWindowInsets
import unnamed.ThemeStore
import unnamed.ToastUtils

class Story3SettingAppThemeSectionBinder : BaseBinder<IncludeStory3ReaderBottomSettingAppThemeBinding>() {
    override fun onBound() {
        binding?.apply {
            root.applyNavigationBarTrack()

            // Sets the bottom padding to the system-bar inset so the buttons sit above the
            // navigation bar.
            root.doOnApplyWindowInsets { view, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.updatePadding(bottom = systemBars.bottom)
            }

            // The auto / day / night buttons call setNightMode through AppThemeClickListener (the
            // merged dispatcher's app-theme case wires them): night → MODE_NIGHT_YES, day →
            // MODE_NIGHT_NO, auto → MODE_NIGHT_FOLLOW_SYSTEM.
            BindingDispatcher(this@Story3SettingAppThemeSectionBinder, 0x18).invoke(this)
        }
    }

    fun setNightMode(mode: Int) {
        val oldMode = AppCompatDelegate.getDefaultNightMode()
        // Tapping the already active mode does nothing, so it shows no toast and saves nothing.
        if (oldMode != mode) {
            binding?.apply {
                // The dispatcher's app-theme bind case marks the button of [mode] selected.
                BindingDispatcher(mode, 0x19).invoke(this)
            }
            ThemeStore.save(mode)

            // Picks the toast text that names the mode just chosen.
            val toast = when (mode) {
                AppCompatDelegate.MODE_NIGHT_NO -> "主题已切换为浅色模式"
                AppCompatDelegate.MODE_NIGHT_YES -> "主题已切换为深色模式"
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> "主题已切换为跟随系统"
                else -> ""
            }

            ToastUtils.showToast(toast)
        }
    }
}
