/*
 * Builds Material 3 buttons in a fixed set of app styles and sizes. ThemeStyleButton turns a
 * ThemeStyle into button colors, an optional border and an optional ripple color. It turns a
 * ThemeSize into a minimum height, corner shape, default padding and text style, taken from the
 * nested lookup objects. It then wraps the Material Button in a ripple provider and a text style
 * provider. Light or dark choices come from isSystemInDarkTheme, and Button simply forwards every
 * argument to ThemeStyleButton.
 */
package com.velvoto.compose.theme.core

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import unnamed.AppTheme
import unnamed.CornerShapes

/**
 * App 中常用的 button 样式
 */
object ThemeButton {

    /**
     * Default inner padding per size; ThemeStyleButton falls back to these only when the caller
     * passes a null contentPadding.
     */
    object ButtonPaddings {
        val largePadding = PaddingValues(horizontal = 15.dp, vertical = 12.dp)
        val mediumPadding = PaddingValues(horizontal = 10.dp, vertical = 10.dp)
        val smallPadding = PaddingValues(horizontal = 5.dp, vertical = 8.dp)

        /**
         * The when is exhaustive over ThemeSize, so adding a size makes this branch set, and the
         * matching ones for heights and text styles, fail to compile until extended.
         */
        fun getPadding(size: ThemeSize) = when (size) {
            ThemeSize.Large -> largePadding
            ThemeSize.Medium -> mediumPadding
            ThemeSize.Small -> smallPadding
        }
    }

    /**
     * These are minimums applied through heightIn, so taller content still grows the button; for
     * example, a Small button with two lines of text can exceed 32.dp.
     */
    object ButtonHeights {
        val largeHeight = 45.dp
        val mediumHeight = 40.dp
        val smallHeight = 32.dp

        fun getHeight(size: ThemeSize) = when (size) {
            ThemeSize.Large -> largeHeight
            ThemeSize.Medium -> mediumHeight
            ThemeSize.Small -> smallHeight
        }
    }

    /**
     * Each style copies the theme's button typography and changes only the font size; the three
     * values are computed once, when this object is first initialized, not on every composition.
     */
    object ButtonTextStyles {
        val largeTextStyle = AppTheme.typography.button.copy(fontSize = 16.sp)

        val mediumTextStyle = AppTheme.typography.button.copy(fontSize = 14.sp)

        val smallTextStyle = AppTheme.typography.button.copy(fontSize = 12.sp)

        fun getTextStyle(size: ThemeSize): TextStyle = when (size) {
            ThemeSize.Large -> largeTextStyle
            ThemeSize.Medium -> mediumTextStyle
            ThemeSize.Small -> smallTextStyle
        }
    }

    /**
     * The opt-in covers the experimental ripple configuration APIs used further down.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ThemeStyleButton(
        modifier: Modifier = Modifier,
        style: ThemeStyle,
        size: ThemeSize = ThemeSize.Large,
        enabled: Boolean = true,
        contentPadding: PaddingValues? = null,
        onClick: () -> Unit,
        content: @Composable RowScope.() -> Unit,
    ) {
        // WHITE_BLACK and ACCENT_1_OUTLINED are built inline, while FADE_5 and ACCENT_1_FILL
        // delegate to ThemeColors; in dark theme WHITE_BLACK becomes a 20% white container with
        // white content.
        val buttonColors = when (style) {
            ThemeStyle.WHITE_BLACK -> {
                if (!isSystemInDarkTheme()) {
                    ButtonColors(
                        containerColor = Color.White,
                        contentColor = Color.Black,
                        disabledContainerColor = Color.Black.copy(alpha = 0.05f),
                        disabledContentColor = Color.Black.copy(alpha = 0.1f),
                    )
                } else {
                    ButtonColors(
                        containerColor = Color.White.copy(alpha = 0.2f),
                        contentColor = Color.White,
                        disabledContainerColor = Color.Black.copy(alpha = 0.1f),
                        disabledContentColor = Color.White.copy(alpha = 0.1f),
                    )
                }
            }
            ThemeStyle.FADE_5 -> ThemeColors.fade5()
            ThemeStyle.ACCENT_1_FILL -> ThemeColors.accent1Fill()
            // The outlined style keeps a transparent container in both states and shows the accent
            // only through its text and border; disabled text is 10% black or 10% white depending
            // on the system theme.
            ThemeStyle.ACCENT_1_OUTLINED -> {
                val darkTheme = isSystemInDarkTheme()
                ButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = AppTheme.accentColors.accent,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = (if (darkTheme) Color.White else Color.Black).copy(alpha = 0.1f),
                )
            }
        }

        // Only the outlined style gets a 1.5.dp accent stroke; null tells the Material Button to
        // draw no border.
        val border = when (style) {
            ThemeStyle.ACCENT_1_OUTLINED -> BorderStroke(width = 1.5.dp, color = AppTheme.accentColors.accent)
            else -> null
        }

        // Small buttons get 10dp corners, while Large and Medium share 12dp.
        val buttonShape = when (size) {
            ThemeSize.Small -> CornerShapes.roundedShape10Dp
            else -> CornerShapes.roundedShape12Dp
        }

        // The three filled styles get a faint ripple that contrasts with the theme: 5% black in
        // light mode, 10% white in dark mode; the outlined style gets null here.
        val rippleConfiguration = when (style) {
            ThemeStyle.WHITE_BLACK, ThemeStyle.FADE_5, ThemeStyle.ACCENT_1_FILL -> {
                val rippleColor = if (!isSystemInDarkTheme()) {
                    Color.Black.copy(alpha = 0.05f)
                } else {
                    Color.White.copy(alpha = 0.1f)
                }

                RippleConfiguration(color = rippleColor)
            }
            else -> null
        }


        // A null configuration falls back to the current LocalRippleConfiguration, so the outlined
        // style keeps whatever ripple the surrounding tree already provides instead of replacing
        // it.
        CompositionLocalProvider(
            LocalRippleConfiguration provides (rippleConfiguration ?: LocalRippleConfiguration.current)
        ) {
            // The size's minimum height is chained after the caller's modifier, and an explicit
            // contentPadding from the caller overrides the size default.
            Button(
                onClick = onClick,
                modifier = modifier.heightIn(min = ButtonHeights.getHeight(size)),
                enabled = enabled,
                shape = buttonShape,
                colors = buttonColors,
                border = border,
                contentPadding = contentPadding ?: ButtonPaddings.getPadding(size),
                content = {
                    ProvideTextStyle(ButtonTextStyles.getTextStyle(size)) {
                        // The caller's content runs inside ProvideTextStyle, so a plain Text picks
                        // up the size's font size without styling it itself.
                        content()
                    }
                }
            )
        }
    }

    /** The name most screens call [ThemeStyleButton] by; same parameters and look. */
    @Composable
    fun Button(
        modifier: Modifier = Modifier,
        style: ThemeStyle,
        size: ThemeSize = ThemeSize.Large,
        enabled: Boolean = true,
        contentPadding: PaddingValues? = null,
        onClick: () -> Unit,
        content: @Composable RowScope.() -> Unit,
    ) = ThemeStyleButton(modifier, style, size, enabled, contentPadding, onClick, content)

    /**
     * The style chosen here drives colors, border and ripple together in ThemeStyleButton.
     */
    enum class ThemeStyle {
        WHITE_BLACK, FADE_5, ACCENT_1_FILL, ACCENT_1_OUTLINED
    }

    enum class ThemeSize {
        Large, Medium, Small
    }

    /**
     * These functions are composable because they read isSystemInDarkTheme, so they can only be
     * called during composition.
     */
    object ThemeColors {
        @Composable
        fun fade5(): ButtonColors {
            // In both themes the disabled container equals the enabled one, so only the fainter
            // content color shows that the button is disabled.
            return if (!isSystemInDarkTheme()) {
                ButtonColors(
                    containerColor = Color.Black.copy(alpha = 0.05f),
                    contentColor = Color.Black,
                    disabledContainerColor = Color.Black.copy(alpha = 0.05f),
                    disabledContentColor = Color.Black.copy(alpha = 0.1f),
                )
            } else {
                ButtonColors(
                    containerColor = Color.White.copy(alpha = 0.1f),
                    contentColor = Color.White,
                    disabledContainerColor = Color.White.copy(alpha = 0.1f),
                    disabledContentColor = Color.White.copy(alpha = 0.1f),
                )
            }
        }

        @Composable
        fun accent1Fill(): ButtonColors {
            // The container uses the accent with onAccent content; the disabled container follows
            // the system theme, but the disabled content is 10% black in both themes.
            val darkTheme = isSystemInDarkTheme()
            val accentColors = AppTheme.accentColors
            return ButtonColors(
                containerColor = accentColors.accent,
                contentColor = accentColors.onAccent,
                disabledContainerColor = if (!darkTheme) {
                    Color.Black.copy(alpha = 0.05f)
                } else {
                    Color.White.copy(alpha = 0.1f)
                },
                disabledContentColor = Color.Black.copy(alpha = 0.1f),
            )
        }

        /**
         * Gives a transparent button whose text uses the theme text color at 40% when enabled and
         * 20% when disabled; no ThemeStyle maps to it, so callers pass it as colors directly.
         */
        @Composable
        fun dialogClose(): ButtonColors {
            val textColor = AppTheme.colors.text
            return ButtonColors(
                containerColor = Color.Transparent,
                contentColor = textColor.copy(alpha = 0.4f),
                disabledContainerColor = Color.Transparent,
                disabledContentColor = textColor.copy(alpha = 0.2f)
            )
        }
    }
}
