/*
 * Drives the colour-theme panel of the story bottom bar: it turns a chosen story style into a new
 * tool state on the view model, shows and saves the app's day/night choice, and updates the
 * selection marks on the bubble, tab and background views. applyStyle needs storyViewModel to be
 * assigned first, and the view methods need the binding to exist. Night mode comes in twice: the
 * tool state's night flag picks the fallback hues in applyStyle, while setNightMode and
 * applyNightMode work on the app-wide default night mode. setNightMode paints the panel first
 * through applyNightMode, then saves the mode and shows a toast.
 */
package com.velvoto.crucio.feature.story.story.component

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.api.base.ApiUrl
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.databinding.IncludeStoryBottomColorTheme2Binding
import com.velvoto.crucio.ui.base.BaseContract
import com.velvoto.crucio.feature.story.story.StoryActivity
import com.velvoto.crucio.feature.story.story.StoryViewModel
import com.velvoto.crucio.feature.story.story.tools.StoryResource2
import com.velvoto.theme.R as ThemeR
import li.etc.skywidget.button.SkyStateThemeButton.Companion.setThemeWithFill
import unnamed.DimenUtils
import unnamed.ThemeStore
import unnamed.StoryBottomBarCallback
import unnamed.ToastUtils

class StoryBottomBarColorTheme2Component(
    val callback: StoryBottomBarCallback,
    @JvmField val dismissListener: () -> Unit,
) : BaseContract.ComponentBinding<IncludeStoryBottomColorTheme2Binding>() {
    /**
     * Must be set before applyStyle runs, or reading this lateinit property throws.
     */
    lateinit var storyViewModel: StoryViewModel

    /**
     * Builds the new tool state by copying the current one, so fields a branch does not set keep
     * their values.
     */
    fun applyStyle(style: StoryResource2.Style) {
        val current = storyViewModel.toolState
        // In night UI the plain styles all get the same hue, so in night mode WHITE, YELLOW and
        // GREEN differ only in their style field.
        val night = current.isNightUiActive

        val newTheme = when (style) {
            StoryResource2.Style.WHITE -> {
                // The plain colour styles mark the state as not colourful; only IMAGE sets
                // isColorful to true.
                storyViewModel.toolState.copy(style = style, averageHue = if (night) 0x0FFA1E1D else Color.WHITE, isColorful = false)
            }

            StoryResource2.Style.YELLOW -> {
                storyViewModel.toolState.copy(style = style, averageHue = if (night) 0x0FFA1E1D else 0xFFFFFDF5.toInt(), isColorful = false)
            }

            StoryResource2.Style.GREEN -> {
                storyViewModel.toolState.copy(style = style, averageHue = if (night) 0x0FFA1E1D else 0xFFF5FFF6.toInt(), isColorful = false)
            }

            StoryResource2.Style.IMAGE -> {
                // A saved hue wins over the night and day fallbacks. The elvis binds to the saved hue
                // alone, so the if only supplies the default when nothing is saved.
                val savedColor = AuthStore.get().setting.backgroundImageAverageHue ?: if (night) 0x0FFA1E1D else Color.WHITE
                storyViewModel.toolState.copy(style = style, averageHue = savedColor, isColorful = true)
            }

            // DEFAULT changes only the style, so the averageHue and isColorful of the previous
            // style carry over.
            StoryResource2.Style.DEFAULT -> {
                storyViewModel.toolState.copy(style = style)
            }
        }

        // Saves only on a real change. For example, picking WHITE in day mode when the state
        // already has style WHITE, hue Color.WHITE and isColorful false gives an equal copy, and
        // nothing is saved.
        if (newTheme != current) {
            StoryResource2.saveColorStyle(newTheme)
        }
    }

    /**
     * 更改为指定模式
     */
    fun setNightMode(mode: Int) {
        // Choosing the mode that is already the default does nothing: no repaint, no save and no
        // toast.
        if (getDefaultNightMode() != mode) {
            applyNightMode(mode)
            ThemeStore.save(mode)
            ToastUtils.show(
                when (mode) {
                    MODE_NIGHT_FOLLOW_SYSTEM -> "主题已切换为跟随系统"
                    MODE_NIGHT_NO -> "主题已切换为浅色模式"
                    MODE_NIGHT_YES -> "主题已切换为深色模式"
                    else -> ""
                }
            )
        }
    }

    /**
     * 应用指定“模式”样式
     */
    fun applyNightMode(mode: Int?) {
        // A null mode paints the panel for the current default night mode.
        val localBinding = this.binding
        localBinding.nightModeTitleView.refreshStyle()

        val nightMode = mode ?: getDefaultNightMode()

        val fadeBlack30Color = ContextCompat.getColorStateList(localBinding.root.context, ThemeR.color.fade_black_30_daynight)
        val normalBackground = ContextCompat.getDrawable(localBinding.root.context, R.drawable.bg_story_app_theme_normal)
        val whiteColor = ContextCompat.getColorStateList(localBinding.root.context, R.color.white)
        val selectedBackground = ContextCompat.getDrawable(localBinding.root.context, R.drawable.bg_story_app_theme_selected)

        // At most one of these flags is true. A mode other than the three constants leaves all
        // three buttons unselected.
        val darkSelected = nightMode == MODE_NIGHT_YES
        val autoSelected = nightMode == MODE_NIGHT_FOLLOW_SYSTEM
        val lightSelected = nightMode == MODE_NIGHT_NO

        // The selected button gets the selected background and each other button gets the normal
        // one.
        localBinding.autoModeImageView.background = if (autoSelected) {
            selectedBackground
        } else {
            normalBackground
        }

        localBinding.lightModeImageView.background = if (lightSelected) {
            selectedBackground
        } else {
            normalBackground
        }

        localBinding.darkModeImageView.background = if (darkSelected) {
            selectedBackground
        } else {
            normalBackground
        }

        // The selected icon is tinted white and each unselected icon is tinted with the faded
        // colour.
        ImageViewCompat.setImageTintList(localBinding.autoModeImageView, if (autoSelected) {
            whiteColor
        } else {
            fadeBlack30Color
        })
        ImageViewCompat.setImageTintList(localBinding.lightModeImageView, if (lightSelected) {
            whiteColor
        } else {
            fadeBlack30Color
        })
        ImageViewCompat.setImageTintList(localBinding.darkModeImageView, if (darkSelected) {
            whiteColor
        } else {
            fadeBlack30Color
        })

        localBinding.autoModeLabel.isSelected = autoSelected
        localBinding.lightModeLabel.isSelected = lightSelected
        localBinding.darkModeLabel.isSelected = darkSelected

        // Called after isSelected changes so that each label redraws in its new state.
        localBinding.autoModeLabel.refreshStyle()
        localBinding.lightModeLabel.refreshStyle()
        localBinding.darkModeLabel.refreshStyle()
    }

    /**
     * Style 0 selects the qq bubble and 1 the weixin bubble; the unselected bubble image is hidden
     * by alpha 0, keeping its space.
     */
    fun setBubbleStyle(style: Int) {
        // Any style other than 0 or 1 hides both bubbles and selects neither label.
        val isQq = style == 0
        val isWeixin = style == 1
        binding.bubbleQqView.alpha = if (isQq) 1F else 0F
        binding.bubbleWeixinView.alpha = if (isWeixin) 1F else 0F
        binding.bubbleQqTextView.isSelected = isQq
        binding.bubbleWeixinTextView.isSelected = isWeixin
    }

    /**
     * 更新样式指示器
     */
    fun updateIndicator(position: Int) {
        // Position 0 is the app-theme tab and 1 the image-theme tab; any other position hides both
        // indicators and selects neither tab.
        val showAppTheme = position == 0
        val showImageTheme = position == 1

        binding.appThemeIndicator.alpha = if (showAppTheme) 1F else 0F
        binding.imageThemeIndicator.alpha = if (showImageTheme) 1F else 0F

        binding.appThemeTab.isSelected = showAppTheme
        binding.imageThemeTab.isSelected = showImageTheme
    }

    fun updateBackground() {
        // Throws ClassCastException if callback is not a StoryActivity.StoryActivityCallback.
        val storyRepository = (callback as StoryActivity.StoryActivityCallback).activity.storyViewModel.storyRepository

        val imageKey = storyRepository.getStoryComposite().story.backgroundUuid
        if (!imageKey.isNullOrEmpty()) {
            // Asks for the background image at 120 dp.
            val url = ApiUrl.Image.buildUrlOn(imageKey, DimenUtils.dp(120))
            binding.coverImageView.setImageURI(url)
            // The overlay and the light title fill are set together, for the case where a
            // background image is shown.
            binding.coverImageView.hierarchy.setOverlayImage(ColorDrawable(0x99000000.toInt()))

            binding.colorThemeDefaultTitleView.setThemeWithFill(ContextCompat.getColor(binding.root.context, li.etc.skycommons.R.color.fade_white_80))
        } else {
            binding.coverImageView.hierarchy.apply {
                // Clears any overlay left from an earlier image and shows the default placeholder
                // instead.
                setOverlayImage(null)
                setPlaceholderImage(ContextCompat.getDrawable(binding.root.context, R.drawable.placeholder_color_theme_default))
            }
            // An empty URI loads no image, so the placeholder stays visible.
            binding.coverImageView.setImageURI(Uri.EMPTY)

            binding.colorThemeDefaultTitleView.setThemeWithFill(ContextCompat.getColor(binding.root.context, ThemeR.color.fade_black_30_daynight))
        }
    }
}
