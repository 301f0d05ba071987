/*
 * Maps a writing screen's display state (a night UI flag and an optional background hue) to
 * concrete colours. A Theme value works out whether a background exists and whether the foreground
 * should be light. Each nested object turns a Theme into one family of colours: text, hint or
 * surface. The UgcWritingUiState helpers at the end build a Theme with theme() and pass it to
 * those families, taking the icon tint from ThemeResources.
 */
package com.velvoto.crucio.ui.ugc.publish.tools

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import unnamed.ColorLuminance as ColorParser
import com.velvoto.crucio.R
import unnamed.UgcWritingUiState

object ThemeColors {
    /**
     * Key for every colour lookup here; equality uses only the two constructor values, and the
     * other properties are derived from them once at construction.
     */
    data class Theme(
        val nightUiActive: Boolean,
        @ColorInt val backgroundAverageHue: Int? = null
    ) {
        val hasBackground: Boolean = backgroundAverageHue != null

        /**
         * The foreground is light in night UI or when ColorParser.isDarkColor calls the hue dark;
         * with no hue this equals nightUiActive.
         */
        val lightForeground: Boolean = nightUiActive || (backgroundAverageHue != null && ColorParser.isDarkColor(
            backgroundAverageHue
        ))
        /**
         * Set only in night UI with a hue: black at alpha 0x99 (about 60%) composited over the
         * hue, so a white hue 0xFFFFFFFF gives 0xFF666666; otherwise null.
         */
        val compositeHue: Int? = backgroundAverageHue?.takeIf { nightUiActive }?.let { averageHue ->
            ColorUtils.compositeColors(ColorUtils.setAlphaComponent(Color.BLACK, 0x99), averageHue)
        }

        override fun equals(other: Any?): Boolean {
            return when (other) {
                is Theme -> other.backgroundAverageHue == backgroundAverageHue && other.nightUiActive == nightUiActive
                else -> super.equals(other)
            }
        }

        /**
         * Hashes the toString form, which encodes both compared fields, so equal themes hash
         * alike; e.g. Theme(true, null) hashes "AH-0,N-true", the same as a hue of 0.
         */
        override fun hashCode(): Int {
            return toString().hashCode()
        }

        override fun toString(): String = "AH-${Integer.toHexString(backgroundAverageHue ?: 0)},N-$nightUiActive"
    }

    @ColorInt
    fun getColor(context: Context, isNightUiActive: Boolean, @ColorRes dayColorRes: Int, @ColorRes nightColorRes: Int): Int {
        return if (isNightUiActive) {
            ContextCompat.getColor(context, nightColorRes)
        } else {
            ContextCompat.getColor(context, dayColorRes)
        }
    }

    /**
     * 内容区文本颜色
     */
    object TextColor {
        @ColorInt
        fun getContentColor(context: Context, theme: Theme): Int {
            // With a background the text is pure white or black for contrast; without one,
            // lightForeground equals the night flag, so this picks colorGray62 at night and
            // colorGray38 by day.
            return if (theme.hasBackground) {
                if (theme.lightForeground) Color.WHITE else Color.BLACK
            } else {
                getColor(
                    context,
                    theme.lightForeground,
                    R.color.colorGray38,
                    R.color.colorGray62
                )
            }
        }

        @ColorInt
        fun getAccentColor(theme: Theme): Int {
            return if (theme.hasBackground) {
                if (theme.lightForeground) Color.BLACK else Color.WHITE
            } else {
                Color.TRANSPARENT
            }
        }
    }

    object HintColor {
        @ColorInt
        fun getColor(theme: Theme): Int {
            return if (theme.hasBackground) {
                if (theme.lightForeground) Color.WHITE else Color.BLACK
            } else {
                // Without a background the hint is the foreground colour at alpha 0x4c, about 30%.
                ColorUtils.setAlphaComponent(if (theme.lightForeground) Color.WHITE else Color.BLACK, 0x4c)
            }
        }
    }

    object SurfaceColor {
        @ColorInt
        fun getOverlayColor(theme: Theme): Int {
            return if (theme.hasBackground) {
                // Over a background the surface is half-transparent black (0x7f); otherwise it is
                // a faint 12/255 (about 5%) tint in the foreground colour.
                ColorUtils.setAlphaComponent(Color.BLACK, 0x7f)
            } else {
                ColorUtils.setAlphaComponent(if (theme.lightForeground) Color.WHITE else Color.BLACK, 12)
            }
        }

        /**
         * ContextCompat may return null here; the forced_day selector is used with a background,
         * on_day otherwise.
         */
        fun getColorStateList(context: Context, theme: Theme): ColorStateList? {
            return if (theme.hasBackground) {
                ContextCompat.getColorStateList(context, R.color.ugc_item_normal_bg_selector_forced_day)
            } else {
                ContextCompat.getColorStateList(context, R.color.ugc_item_normal_bg_selector_on_day)
            }
        }

        @ColorInt
        fun getRippleColor(theme: Theme): Int {
            // Without a background the pressed colour inverts getOverlayColor's tint, e.g. faint
            // black at night where the overlay is faint white.
            return if (theme.hasBackground) {
                ColorUtils.setAlphaComponent(Color.WHITE, 12)
            } else {
                ColorUtils.setAlphaComponent(if (theme.lightForeground) Color.BLACK else Color.WHITE, 12)
            }
        }
    }

    /**
     * The writing screen's [UgcWritingUiState] read as a [Theme]: night UI, with the story colour
     * as the background hue.
     */
    fun theme(uiState: UgcWritingUiState): Theme = Theme(uiState.isNightUiActive, uiState.storyColorHue)

    /** Text colours of the writing screen's rows, by [UgcWritingUiState]. */
    object TextColors {
        @ColorInt
        fun textColor(context: Context, uiState: UgcWritingUiState): Int = TextColor.getContentColor(context, theme(uiState))

        /** Transparent (no shadow) without a story colour. */
        @ColorInt
        fun shadowColor(uiState: UgcWritingUiState): Int = TextColor.getAccentColor(theme(uiState))
    }

    /** Secondary text (author lines) of the writing screen's rows. */
    object SubTextColors {
        @ColorInt
        fun subTextColor(uiState: UgcWritingUiState): Int = HintColor.getColor(theme(uiState))
    }

    /** The action icons of the writing screen's rows: their background in normal and pressed state, and their tint. */
    object IconColors {
        @ColorInt
        fun normalColor(uiState: UgcWritingUiState): Int = SurfaceColor.getOverlayColor(theme(uiState))

        @ColorInt
        fun pressedColor(uiState: UgcWritingUiState): Int = SurfaceColor.getRippleColor(theme(uiState))

        /**
         * Wraps the single icon colour into a list that applies to every state.
         */
        fun tintList(context: Context, uiState: UgcWritingUiState): ColorStateList =
            ColorStateList.valueOf(ThemeResources.getIconColor(context, theme(uiState)))
    }
}
