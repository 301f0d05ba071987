/*
 * Drives the reader's bottom panel for choosing a page colour style and switching between day and
 * night. bindComponent must come first: it attaches the binding, sets the lateinit view model and
 * wires the clicks, and refresh then colours the panel and marks the current choice. A click goes
 * through selectTheme, which drops choices that change nothing and asks for confirmation before
 * leaving IMAGE. applyTheme then updates StoryResource, hands the packed theme to the view model,
 * and saves an explicit app night mode when it differs from the current configuration.
 * updateSelection reads the state back by decoding StoryResource's packed colour theme.
 */
package com.velvoto.crucio.ui.story.story.component

import unnamed.ThemeStore
import android.content.res.ColorStateList
import android.util.StateSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.velvoto.crucio.App
import com.velvoto.crucio.R
import com.velvoto.crucio.databinding.IncludeStoryBottomColorThemeBinding
import com.velvoto.crucio.instances.StoryResource
import com.velvoto.crucio.ui.base.BaseContract.ComponentBinding
import com.velvoto.crucio.ui.story.story.StoryViewModel
import com.velvoto.theme.dialog.AppAlertDialog
import unnamed.DimenUtils
import unnamed.ToastUtils

class StoryBottomBarColorThemeComponent(
    private val callback: ColorThemeCallback,
    private val dismissListener: () -> Unit,
) : ComponentBinding<IncludeStoryBottomColorThemeBinding>() {
    /**
     * This is set only in bindComponent. Clicking before that call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var storyViewModel: StoryViewModel
    fun bindComponent(
        binding: IncludeStoryBottomColorThemeBinding,
        storyViewModel: StoryViewModel,
        lifecycleOwner: LifecycleOwner
    ) {
        super.bind(lifecycleOwner, binding)
        this.storyViewModel = storyViewModel
        bindClickListeners()
    }

    fun setVisible(visible: Boolean) {
        getBinding().root.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    fun refresh() {
        setupViews()
        updateSelection()
    }

    private fun selectTheme(
        newColorStyle: StoryResource.Style,
        newIsNightMode: Boolean
    ) {
        // This local copy is what the dialog's confirm lambda captures and passes to applyTheme.
        val storyViewModel = storyViewModel
        if (StoryResource.getStyle() != newColorStyle || StoryResource.isNightMode() != newIsNightMode) {
            // Only leaving IMAGE for another style asks for confirmation. Toggling night mode
            // while IMAGE stays selected applies at once, and Cancel leaves all state unchanged.
            if (StoryResource.getStyle() == StoryResource.Style.IMAGE && newColorStyle != StoryResource.getStyle()) {
                AppAlertDialog.AlertBuilder(getBinding().root.context)
                    .setTitle(R.string.vip_reader_unselected_warning_dialog_title)
                    .setCancelable(true)
                    .setPositiveButton(R.string.base_confirm) { _, _ ->
                        callback.onStyleConfirmed()
                        applyTheme(storyViewModel, newColorStyle, newIsNightMode)
                    }
                    .setNegativeButton(R.string.base_cancel, null)
                    .show()
            } else {
                applyTheme(storyViewModel, newColorStyle, newIsNightMode)
            }
        }
    }

    private fun applyTheme(
        storyViewModel: StoryViewModel,
        newColorStyle: StoryResource.Style,
        newIsNightMode: Boolean
    ) {
        // setStyle packs the new style with StoryResource's current night flag. newIsNightMode is
        // not passed in here; it reaches the app only through the ThemeStore save below.
        val colorTheme = StoryResource.setStyle(newColorStyle)
        storyViewModel.setColorTheme(colorTheme)

        val resources = getBinding().root.resources
        // The comparison is against the resources' actual night configuration, not StoryResource's
        // flag, so a save happens only when the visible mode must change.
        if (DimenUtils.isNightMode(resources) != newIsNightMode) {
            val app = App
            // The toast appears only while the app follows the system. Saving an explicit mode
            // below ends that following, and the toast builds its message around the chosen mode's
            // label.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                val nightModeString = app.context.getString(if (newIsNightMode) R.string.settings_dark else R.string.settings_light)
                ToastUtils.show("开启$nightModeString，已关闭系统跟随")
            }
            ThemeStore.save(if (newIsNightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    fun updateSelection() {
        val colorTheme = StoryResource.getColorTheme()
        val isNightColorTheme = StoryResource.isNightColorTheme(colorTheme)
        val colorStyle = StoryResource.styleFromColorTheme(colorTheme)

        getBinding().dayModeIconView.isSelected = !isNightColorTheme
        getBinding().nightModeIconView.isSelected = isNightColorTheme
        // Colour styles show as selected only by day, while IMAGE shows as selected in either
        // mode.
        getBinding().whiteThemeView.isSelected = !isNightColorTheme && colorStyle == StoryResource.Style.WHITE
        getBinding().yellowThemeView.isSelected = !isNightColorTheme && colorStyle == StoryResource.Style.YELLOW
        getBinding().greenThemeView.isSelected = !isNightColorTheme && colorStyle == StoryResource.Style.GREEN
        getBinding().imageThemeView.isSelected = colorStyle == StoryResource.Style.IMAGE

        // At night the indicator takes a fixed colour; by day it takes the current style's line
        // colour from ReadingDividerColor.
        val dividerColor = (if (isNightColorTheme) R.color.theme_indicator_night else StoryResource.ReadingDividerColor.getLineColor())
        getBinding().indicatorView.setBackgroundColor(ContextCompat.getColor(getBinding().indicatorView.context, dividerColor))
        val shadowTransitionSet: TransitionSet = AutoTransition().apply {
            val newDuration = 200L
            duration = newDuration
        }
        // The transition must begin before the layout params change so the gravity move animates
        // over 200 ms instead of jumping.
        TransitionManager.beginDelayedTransition(getBinding().nightModeSwitchLayout, shadowTransitionSet)

        val params = getBinding().indicatorView.layoutParams as FrameLayout.LayoutParams
        // The indicator sits left under the day icon and right under the night icon.
        params.gravity = if (isNightColorTheme) Gravity.RIGHT else Gravity.LEFT
        getBinding().indicatorView.layoutParams = params
    }

    fun setupViews() {
        val context = getBinding().root.context

        getBinding().nightModeSwitchLayout.setBackgroundColorRes(R.color.bg_night_1)

        getBinding().indicatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_indicator_night))

        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            StateSet.NOTHING
        )
        // The selected state comes first and StateSet.NOTHING last as the fallback, since the
        // first matching state set wins.
        val thumbColor = ColorStateList(states, intArrayOf(ContextCompat.getColor(context, R.color.theme_icon_selected), ContextCompat.getColor(context, R.color.theme_icon_normal)))
        ImageViewCompat.setImageTintList(getBinding().dayModeIconView, thumbColor)
        ImageViewCompat.setImageTintList(getBinding().nightModeIconView, thumbColor)

        getBinding().dividerView.setBackgroundColor(ContextCompat.getColor(context, R.color.theme_divider))

        // refreshStyle on the IMAGE option runs on every refresh, along with the fixed panel
        // colours above.
        getBinding().imageThemeView.refreshStyle()
    }

    private fun bindClickListeners() {
        // This toggle keeps the current style and flips only night mode.
        getBinding().nightModeSwitchLayout.setOnClickListener {
            val newColorStyle = StoryResource.getStyle()
            val newIsNightMode = !StoryResource.isNightMode()
            selectTheme(newColorStyle, newIsNightMode)
        }
        getBinding().whiteThemeView.setOnClickListener {
            // The colour buttons always ask for day mode, so choosing one at night also switches
            // the app to day.
            selectTheme(StoryResource.Style.WHITE, false)
        }
        getBinding().yellowThemeView.setOnClickListener {
            selectTheme(StoryResource.Style.YELLOW, false)
        }
        getBinding().greenThemeView.setOnClickListener {
            selectTheme(StoryResource.Style.GREEN, false)
        }
        getBinding().settingsView.setOnClickListener {
            callback.onSettingsClick()
        }
    }

    /**
     * onStyleConfirmed is called only when the user confirms leaving IMAGE, just before that theme
     * is applied. onSettingsClick is called for the settings view.
     */
    interface ColorThemeCallback {
        fun onStyleConfirmed()

        fun onSettingsClick()
    }
}
