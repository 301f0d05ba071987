/*
 * Defines themed Material 3 alert dialogs for Compose. AppAlertDialog opens a BasicAlertDialog
 * window and hands its slots to AppAlertDialogContent, which paints a shaped, coloured Surface and
 * lays the slots out through ThemeDialog. AppSimpleAlertDialog builds on AppAlertDialog: it turns
 * an optional string into the title and builds the content from its dismiss and confirm callbacks.
 * Omitted colours are read from ThemeColors2.current in the caller's composition.
 */
@file:JvmName("AppAlertDialogs")

package com.velvoto.compose.theme.core

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.DialogProperties

import unnamed.CornerShapes
import unnamed.ThemeColors2
import unnamed.ThemeDialogContent

/**
 * 增强的AlertDialog，支持自定义属性和行为
 *
 * @param onDismissRequest 取消对话框的回调
 * @param modifier 修饰符
 * @param icon 图标
 * @param title 标题
 * @param content 内容区域
 * @param actions 操作按钮区域
 * @param dismissOnClickOutside 点击外部是否关闭，默认false
 * @param shape 对话框形状
 * @param containerColor 背景颜色
 * @param titleColor 标题颜色
 * @param messageColor 消息颜色
 * @param properties 对话框属性
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("AppAlertDialog") // Java callers (ComposeLambdaDispatcher 7) call it by this name; the Color parameters would mangle it
fun AppAlertDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    actions: (@Composable () -> Unit)?,
    dismissOnClickOutside: Boolean = false,
    shape: RoundedCornerShape = CornerShapes.roundedShape16Dp,
    containerColor: Color = ThemeColors2.current.surface,
    titleColor: Color = ThemeColors2.current.onSurface,
    messageColor: Color = ThemeColors2.current.onSurface.copy(alpha = 0.8f),
    properties: DialogProperties = DialogProperties()
) {
    // The window's dismissal behaviour comes only from properties. The dismissOnClickOutside
    // argument is not read here, so callers control outside clicks through DialogProperties.
    BasicAlertDialog(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        properties = properties
    ) {
        // Every slot and colour is passed through unchanged, and the Surface and layout are drawn
        // inside the dialog window.
        AppAlertDialogContent(
            icon = icon,
            title = title,
            content = content,
            actions = actions,
            shape = shape,
            containerColor = containerColor,
            titleColor = titleColor,
            messageColor = messageColor
        )
    }
}

@Composable
fun AppAlertDialogContent(
    content: @Composable () -> Unit,
    icon: @Composable (() -> Unit)?,
    modifier: Modifier = Modifier,
    title: @Composable (() -> Unit)?,
    actions: @Composable (() -> Unit)?,
    shape: RoundedCornerShape,
    containerColor: Color,
    titleColor: Color,
    messageColor: Color,
) {
    // The Surface draws the background with the given shape and colour. With the defaults, that is
    // a 16dp rounded shape in the theme's surface colour.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
    ) {
        // messageColor is passed on as actionsColor. With the default, that is onSurface at 0.8
        // alpha.
        ThemeDialog(
            icon = icon,
            title = title,
            content = content,
            titleColor = titleColor,
            actionsColor = messageColor,
            actions = actions
        )
    }
}

// 简化版本
@Composable
fun AppSimpleAlertDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    text: String?,
    dismissOnClickOutside: Boolean = true
) {
    // A title is shown only for non-null, non-empty text. For example, null or "" gives no title
    // slot, and "Delete?" is shown as a Text title.
    val actualTitle: (@Composable () -> Unit)? = if (!text.isNullOrEmpty()) {
        { Text(text) }
    } else null

    // The icon and actions slots are null, and the content is built from both callbacks.
    // dismissOnClickOutside is copied into DialogProperties, so that flag really decides whether a
    // tap outside calls onDismissRequest.
    AppAlertDialog(
        onDismissRequest = onDismissRequest,
        icon = null,
        title = actualTitle,
        content = rememberComposableLambda(1517031726, true, ThemeDialogContent(onDismissRequest, onConfirm, 1)) as @Composable () -> Unit,
        actions = null,
        dismissOnClickOutside = dismissOnClickOutside,
        properties = DialogProperties(dismissOnClickOutside = dismissOnClickOutside)
    )
}
