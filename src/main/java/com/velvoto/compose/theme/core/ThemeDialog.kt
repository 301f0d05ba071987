package com.velvoto.compose.theme.core

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The body of a theme dialog, laid out top to bottom: icon, title (in [titleColor]), content, and
 * the actions row (in [actionsColor]). A null slot takes no space.
 */
@Composable
fun ThemeDialog(
    icon: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    titleColor: Color,
    actionsColor: Color,
    actions: (@Composable () -> Unit)?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (icon != null) {
            Box(Modifier.padding(bottom = 16.dp)) { icon() }
        }
        if (title != null) {
            CompositionLocalProvider(LocalContentColor provides titleColor) {
                ProvideTextStyle(MaterialTheme.typography.titleMedium) {
                    Box(Modifier.padding(bottom = 16.dp)) { title() }
                }
            }
        }
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { content() }
        if (actions != null) {
            CompositionLocalProvider(LocalContentColor provides actionsColor) {
                Box(Modifier.align(Alignment.End).padding(top = 24.dp)) { actions() }
            }
        }
    }
}
