/*
 * Maps a StoryTheme to the drawables and colors used by the story screens, and persists the chosen
 * bubble style and color style. Most colors are resolved through selectColor, which takes a day
 * and a night resource and a boolean switch. The switch is theme.isNightMode() for most lookups
 * and theme.isDarkBackground() for hint and subtitle colors. A custom background, reported by
 * theme.hasCustomBackground(), overrides the Style branches in several lookups, either with
 * theme.themeColor() or with a fixed white or black. The set and get methods write to and read
 * from a shared preference store, and the setters also broadcast change events through
 * AppEvents.Story.
 */
package com.velvoto.crucio.instances

import unnamed.MmkvStore as PreferenceStore
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.velvoto.crucio.R
import com.velvoto.crucio.events.AppEvents
import com.velvoto.crucio.ui.story.story.tools.StoryTheme

object StoryResource2 {
    // Picks the night or the day variant of a color resource.
    private fun selectColor(
        context: Context,
        isNightUiActive: Boolean,
        @ColorRes dayColorRes: Int,
        @ColorRes nightColorRes: Int
    ): Int {
        // The day resource is the third argument and the night resource the fourth, so a true
        // switch picks the fourth, for example mask_color in the accent and text lookups.
        return if (isNightUiActive) {
            ContextCompat.getColor(context, nightColorRes)
        } else {
            ContextCompat.getColor(context, dayColorRes)
        }
    }

    /**
     * Resolves the speech-bubble background, its tint and its text color.
     */
    object BubbleResources {
        @DrawableRes
        fun getBubbleDrawable(theme: StoryTheme): Int {
            // Night mode is checked before the style, so every Style gets bg_bubble_dark_24dp at
            // night. For example, YELLOW gives bg_bubble_yellow_24dp by day and the dark drawable
            // at night.
            return when {
                theme.isNightMode() -> {
                    R.drawable.bg_bubble_dark_24dp
                }

                else -> {
                    // This when is used as a value and lists every Style constant, so adding a
                    // constant to Style will not compile until it has a branch here and in the
                    // other style switches below.
                    when (theme.style()) {
                        Style.DEFAULT, Style.WHITE, Style.IMAGE -> {
                            R.drawable.bg_bubble_day_24dp
                        }

                        Style.YELLOW -> {
                            R.drawable.bg_bubble_yellow_24dp
                        }

                        Style.GREEN -> {
                            R.drawable.bg_bubble_green_24dp
                        }
                    }
                }
            }
        }

        /**
         * ContextCompat.getColorStateList is declared nullable, so callers must handle a null
         * tint.
         */
        fun getBubbleTint(context: Context): ColorStateList? {
            return ContextCompat.getColorStateList(context, R.color.bg_bubble_progress2)
        }

        @ColorInt
        fun getBubbleTextColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.gray55_white)
        }
    }

    object AccentColor {
        @ColorInt
        fun getAccentColor(context: Context, theme: StoryTheme): Int {
            // DEFAULT, IMAGE and WHITE share one day color. YELLOW and GREEN have their own day
            // colors. All three branches use mask_color at night.
            return when (theme.style()) {
                Style.DEFAULT, Style.IMAGE, Style.WHITE -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.yellow163_white,
                        R.color.mask_color
                    )
                }

                Style.YELLOW -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.yellow157_white,
                        R.color.mask_color
                    )
                }

                Style.GREEN -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.green148_white,
                        R.color.mask_color
                    )
                }
            }
        }

        @ColorInt
        fun getPlainColor(context: Context): Int {
            return ContextCompat.getColor(context, R.color.gray219)
        }
    }

    object TextColor {
        @ColorInt
        fun getTextColor(context: Context, theme: StoryTheme): Int {
            return when {
                // A custom background returns mask_color whatever the style or night mode, ahead
                // of the style mapping below.
                theme.hasCustomBackground() -> {
                    ContextCompat.getColor(context, R.color.mask_color)
                }

                else -> {
                    // Apart from the custom-background case, this gives the same style-to-color
                    // mapping as AccentColor.getAccentColor.
                    when (theme.style()) {
                        Style.GREEN -> {
                            selectColor(
                                context,
                                theme.isNightMode(),
                                R.color.green148_white,
                                R.color.mask_color
                            )
                        }

                        Style.YELLOW -> {
                            selectColor(
                                context,
                                theme.isNightMode(),
                                R.color.yellow157_white,
                                R.color.mask_color
                            )
                        }

                        Style.DEFAULT, Style.WHITE, Style.IMAGE -> {
                            selectColor(
                                context,
                                theme.isNightMode(),
                                R.color.yellow163_white,
                                R.color.mask_color
                            )
                        }
                    }
                }
            }
        }

        @ColorInt
        fun getContrastColor(theme: StoryTheme): Int {
            // Any custom background gives white, even a light one. For a light custom background,
            // ContrastColor.getReadableContrastColor returns black instead.
            return if (theme.hasCustomBackground() || theme.isNightMode()) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
    }

    object HintColor {
        @ColorInt
        fun getHintColor(context: Context, theme: StoryTheme): Int {
            // The switch here is isDarkBackground, not isNightMode, so a dark background gives
            // gray46 and any other background gives gray172.
            return selectColor(
                context,
                theme.isDarkBackground(),
                R.color.gray172,
                R.color.gray46
            )
        }
    }

    object IconColor {
        @ColorInt
        fun getPrimaryColor(context: Context, theme: StoryTheme): Int {
            return when (theme.style()) {
                Style.DEFAULT, Style.IMAGE -> {
                    // Only DEFAULT and IMAGE honor a custom background, and they return the
                    // theme's own color. WHITE, YELLOW and GREEN ignore it.
                    if (theme.hasCustomBackground()) {
                        theme.themeColor()
                    } else {
                        selectColor(
                            context,
                            theme.isNightMode(),
                            R.color.yellow181,
                            R.color.gray59_75_white
                        )
                    }
                }

                // WHITE uses the same pair as DEFAULT without a custom background: yellow181 by
                // day and gray59_75_white at night.
                Style.WHITE -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.yellow181,
                        R.color.gray59_75_white
                    )
                }

                Style.YELLOW -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.yellow182,
                        R.color.gray59_75_white
                    )
                }

                Style.GREEN -> {
                    selectColor(
                        context,
                        theme.isNightMode(),
                        R.color.green177,
                        R.color.gray59_75_white
                    )
                }
            }
        }

        @ColorInt
        fun getSubtitleColor(context: Context, theme: StoryTheme): Int {
            // With a custom background the result is pure white on a dark background and pure
            // black on a light one. Without one, it is gray74 on a dark background and gray44
            // otherwise.
            return if (theme.hasCustomBackground()) {
                if (theme.isDarkBackground()) {
                    Color.WHITE
                } else {
                    Color.BLACK
                }
            } else {
                selectColor(
                    context,
                    theme.isDarkBackground(),
                    R.color.gray44,
                    R.color.gray74
                )
            }
        }

        @ColorInt
        fun getOverlayColor(context: Context, theme: StoryTheme): Int {
            // This is the reverse of getSubtitleColor's custom-background case: black on a dark
            // background and white on a light one. Without a custom background it is fully
            // transparent, so nothing is tinted.
            return if (theme.hasCustomBackground()) {
                if (theme.isDarkBackground()) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            } else {
                Color.TRANSPARENT
            }
        }

        @ColorInt
        fun getIconColor(theme: StoryTheme): Int {
            // Only isDarkBackground decides the result. Night mode and custom background are not
            // consulted.
            return if (theme.isDarkBackground()) {
                Color.WHITE
            } else {
                Color.BLACK
            }
        }
    }

    object ContrastColor {
        @ColorInt
        fun getTitleColor(context: Context, theme: StoryTheme): Int {
            // With a custom background this returns the theme's own color. Otherwise it uses the
            // same style mapping as TextColor.getTextColor.
            return if (theme.hasCustomBackground()) {
                theme.themeColor()
            } else {
                when (theme.style()) {
                    Style.YELLOW -> {
                        selectColor(
                            context,
                            theme.isNightMode(),
                            R.color.yellow157_white,
                            R.color.mask_color
                        )
                    }

                    Style.GREEN -> {
                        selectColor(
                            context,
                            theme.isNightMode(),
                            R.color.green148_white,
                            R.color.mask_color
                        )
                    }

                    Style.DEFAULT, Style.WHITE, Style.IMAGE -> {
                        selectColor(
                            context,
                            theme.isNightMode(),
                            R.color.yellow163_white,
                            R.color.mask_color
                        )
                    }
                }
            }
        }

        // A custom background decides by its own darkness, otherwise night mode decides.
        @ColorInt
        fun getReadableContrastColor(theme: StoryTheme): Int {
            val isNightUiActive = if (theme.hasCustomBackground()) theme.isDarkBackground() else theme.isNightMode()
            return if (isNightUiActive) Color.WHITE else Color.BLACK
        }

        /**
         * Uses the same switch as getReadableContrastColor with the colors swapped. For example, a
         * dark custom background gives black here and white there.
         */
        @ColorInt
        fun getInvertedContrastColor(theme: StoryTheme): Int {
            val isNightUiActive = if (theme.hasCustomBackground()) theme.isDarkBackground() else theme.isNightMode()
            return if (isNightUiActive) Color.BLACK else Color.WHITE
        }
    }

    /**
     * The value is written to the store before listeners are notified.
     */
    fun setBubbleStyle(bubbleStyle: Int) {
        PreferenceStore.getInstance().putInt("story_bubble_style", bubbleStyle)
        AppEvents.Story.notifyBubbleStyleChanged(bubbleStyle)
    }

    fun getBubbleStyle(): Int {
        // A bubble style that was never saved reads as 0.
        return PreferenceStore.getInstance().getInt("story_bubble_style", 0)
    }

    fun setColorStyle(theme: StoryTheme) {
        // Only the constant's name is stored, and getColorStyle reads that name back. Renaming a
        // Style constant therefore breaks values already saved.
        PreferenceStore.putString("story_color_style2", theme.style().name)
        AppEvents.Story.notifyThemeChanged(theme)
    }

    fun getColorStyle(): Style {
        val styleName = PreferenceStore.getString("story_color_style2", null)
        // A missing entry falls back to DEFAULT. Style.valueOf throws IllegalArgumentException for
        // a name that matches no constant.
        return Style.valueOf(styleName ?: Style.DEFAULT.name)
    }

    /**
     * Every when over Style in this object must cover all five constants.
     */
    enum class Style(val value: Int) {
        DEFAULT(0),
        WHITE(1),
        YELLOW(2),
        GREEN(3),
        IMAGE(4)
    }
}
