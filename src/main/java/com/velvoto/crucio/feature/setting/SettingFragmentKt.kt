/*
 * Builds a Compose settings screen as a scrollable list of rows, with the hidden dialogs that some
 * rows open. SettingContent reads the current user and cache size from two view models and the
 * theme mode and debug flag from shared holders, and uses them to choose which rows appear. Row
 * taps are handed to SettingFragmentKtHelpers or set local flags that show the Deeplink, AuthToken
 * and loading dialogs. Both input dialogs rebuild their text and focus state each time they open.
 * SettingScreen wraps the whole screen in ThemedContent.
 */
@file:JvmName("SettingFragmentKt")

package com.velvoto.crucio.feature.setting

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvoto.compose.theme.core.AppAlertDialog
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.compose.theme.ui.LoadingDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.theme.R as ThemeR
import kotlinx.coroutines.launch
import unnamed.AppTheme
import unnamed.AppWindowInsets
import unnamed.DebugSettings
import unnamed.LocalFragmentManager
import unnamed.ThemeModeHolder
import unnamed.ThemedContent

@Composable
public fun AuthTokenInputDialog(visible: Boolean, onDismiss: () -> Unit, properties: DialogProperties = DialogProperties()) {
    // All state below is remembered inside this branch, so it is dropped when the dialog is
    // hidden, and each opening starts with an empty field and focus not yet requested.
    if (visible) {
        val textFieldState = rememberTextFieldState()
        val focusRequester = remember { FocusRequester() }
        // Keeps autofocus to one request per opening, even if the effect below restarts because
        // the dialog content recomposes or re-enters composition.
        val textVisibility = remember { mutableStateOf(false) }
        AppAlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(text = "AuthToken") },
            text = {
                OutlinedTextField(state = textFieldState, modifier = Modifier.fillMaxWidth().focusRequester(focusRequester))
                // Request focus only the first time the dialog content is shown
                LaunchedEffect(Unit) {
                    // The flag is set before focus is requested, so a restarted effect finds it
                    // true and leaves focus where the user put it.
                    if (!textVisibility.value) {
                        textVisibility.value = true
                        focusRequester.requestFocus()
                    }
                }
            },
            confirmButton = {
                TextButton(onClick = {
                    SettingFragmentKtHelpers.applyAuthToken(textFieldState.text.toString())
                    onDismiss()
                }) {
                    // The field text is read at click time and passed to applyAuthToken before the
                    // dialog closes, so the value in the field when OK is pressed is the one used.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            properties = properties,
        )
    }
}

@Composable
public fun DeeplinkInputDialog(visible: Boolean, onDismiss: () -> Unit, properties: DialogProperties = DialogProperties()) {
    // Follows the same pattern as AuthTokenInputDialog: state exists only while visible, so each
    // opening starts empty.
    if (visible) {
        val textFieldState = rememberTextFieldState()
        val focusRequester = remember { FocusRequester() }
        val textVisibility = remember { mutableStateOf(false) }
        AppAlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(text = "Deeplink") },
            text = {
                OutlinedTextField(state = textFieldState, modifier = Modifier.fillMaxWidth().focusRequester(focusRequester))
                // Request focus only the first time the dialog content is shown
                LaunchedEffect(Unit) {
                    // Same one-shot focus guard as in AuthTokenInputDialog.
                    if (!textVisibility.value) {
                        textVisibility.value = true
                        focusRequester.requestFocus()
                    }
                }
            },
            confirmButton = {
                val context = LocalContext.current
                TextButton(onClick = {
                    SettingFragmentKtHelpers.openDeeplink(context, textFieldState.text.toString())
                    onDismiss()
                }) {
                    // The context is captured from the composable scope above, because onClick is
                    // not composable and cannot read LocalContext itself.
                    Text(text = stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(android.R.string.cancel))
                }
            },
            properties = properties,
        )
    }
}

/**
 * Draws one settings row with an optional leading icon, a title, an optional trailing subtitle and
 * an optional arrow; passing a null onClick makes the row non-clickable.
 */
@Composable
public fun Item(modifier: Modifier = Modifier, title: String, @DrawableRes iconRes: Int = 0, arrowVisible: Boolean = true, subtitle: String? = null, onClick: (() -> Unit)?) {
    // Clickable comes before padding so the whole row, padding included, reacts to taps;
    // defaultMinSize keeps rows at least 54dp tall even with short text.
    Row(modifier = modifier.clickable(enabled = onClick != null) { onClick?.invoke() }.fillMaxWidth().defaultMinSize(minHeight = 54.dp).padding(horizontal = 20.dp, vertical = 10.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
        // Zero is the "no icon" value, so rows such as the debug items, which pass no iconRes,
        // start directly with the title.
        if (!(iconRes == 0)) {
            Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.padding(end = 10.dp).size(18.dp), tint = AppTheme.colors.contentColor(0.6f))
        }
        Text(text = title, color = AppTheme.colors.contentColor(0.9f), fontSize = 15.sp, style = AppTheme.typography.body)
        // The weighted spacer takes all free width, pushing subtitle and arrow to the right edge
        // whatever the title length.
        Spacer(Modifier.weight(1f))
        // A null subtitle adds no element at all rather than an empty text.
        if (!(subtitle == null)) {
            Text(text = subtitle, color = AppTheme.colors.contentColor(0.6f), fontSize = 12.sp, style = AppTheme.typography.body)
        }
        if (arrowVisible) {
            Icon(painter = painterResource(ThemeR.drawable.ic_theme_arrow_right), contentDescription = null, modifier = Modifier.padding(start = 5.dp).size(12.dp), tint = AppTheme.colors.contentColor(0.2f))
        }
    }
}

/**
 * Both view models default to viewModel(), so SettingScreen gets instances scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
public fun SettingContent(currentUserViewModel: CurrentUserViewModel = viewModel(), viewModel: SettingViewModel = viewModel()) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val fragmentManager = LocalFragmentManager.current
    val currentUser by currentUserViewModel.currentUserState.collectAsStateWithLifecycle()
    val cacheSize by viewModel.cacheSizeState.collectAsStateWithLifecycle()
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showDeeplinkDialog = remember { mutableStateOf(false) }
    val showAuthTokenDialog = remember { mutableStateOf(false) }
    val themeColorMode = ThemeModeHolder.themeMode
    val showDevOptions = DebugSettings.enabled
    val coroutineScope = rememberCoroutineScope()
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    // ThemeModeHolder.themeMode holds a string resource id, which is passed to stringResource for
    // the theme row's subtitle; keying remember on the current value rebuilds the derived state
    // whenever the mode changes.
    val activeThemeModeStringRes = remember(themeColorMode.value) { derivedStateOf { ThemeModeHolder.themeMode.value } }
    // viewModel.onResume runs on every resume, including returns from screens opened by these
    // rows; the empty onPauseOrDispose is the required closing result of LifecycleResumeEffect.
    LifecycleResumeEffect(Unit) {
        viewModel.onResume()
        onPauseOrDispose { }
    }
    // Keyed on fragmentManager, so prepare runs once per fragment manager and runs again only if a
    // different one is provided.
    LaunchedEffect(fragmentManager) {
        SettingFragmentKtHelpers.prepare(fragmentManager, lifecycleOwner, context)
    }

    // Shows the loading dialog for the duration of SettingFragmentKtHelpers.logout, then hides it
    // and triggers back navigation; with no dispatcher owner the screen simply stays open.
    fun logout() {
        coroutineScope.launch {
            showLogoutDialog.value = true
            SettingFragmentKtHelpers.logout()
            showLogoutDialog.value = false
            onBackPressedDispatcher?.onBackPressed()
        }
    }

    // Content insets are applied first, and verticalScroll lets the list scroll when its rows
    // exceed the screen height.
    Column(modifier = Modifier.windowInsetsPadding(AppWindowInsets.content).fillMaxSize().verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // cacheSize comes from the view model's state, so the subtitle updates once clearCache
        // changes that state.
        Item(title = stringResource(R.string.setting_clear_cache), iconRes = R.drawable.ic_v5_setting_cache, subtitle = cacheSize, onClick = { viewModel.clearCache() })
        // Account and privacy rows, the block list and the logout button are all gated on a
        // non-null current user.
        if (!(currentUser == null)) {
            Item(title = stringResource(R.string.setting_account), iconRes = R.drawable.ic_v5_setting_account, onClick = { SettingFragmentKtHelpers.openAccountSetting(context) })
            Item(title = stringResource(R.string.privacy_setting), iconRes = R.drawable.ic_v5_setting_privacy, onClick = { SettingFragmentKtHelpers.openPrivacySetting(context) })
        }
        Item(title = stringResource(R.string.setting_theme_title), iconRes = R.drawable.ic_v5_setting_theme, subtitle = stringResource(activeThemeModeStringRes.value), onClick = { SettingFragmentKtHelpers.showThemeDialog(fragmentManager) })
        Item(title = stringResource(R.string.setting_preferences_setting), iconRes = R.drawable.ic_v5_setting_preferences, onClick = { SettingFragmentKtHelpers.openPreferencesSetting(context) })
        Item(title = stringResource(R.string.setting_push), iconRes = R.drawable.ic_v5_setting_push, onClick = { SettingFragmentKtHelpers.openPushSetting(context) })
        Item(title = stringResource(R.string.green_mode_title), iconRes = R.drawable.ic_v5_setting_green_mode, onClick = { SettingFragmentKtHelpers.openGreenMode(context) })
        if (!(currentUser == null)) {
            Item(title = stringResource(R.string.black_list), iconRes = R.drawable.ic_v5_setting_block_list, onClick = { SettingFragmentKtHelpers.openBlockList(context) })
        }
        Item(title = stringResource(R.string.qr_code_scan), iconRes = R.drawable.ic_v5_setting_scan, onClick = { SettingFragmentKtHelpers.openQrCodeScan(context, fragmentManager) })
        Item(title = stringResource(R.string.setting_experiment_feature_title), iconRes = R.drawable.ic_v5_setting_experiment, onClick = { SettingFragmentKtHelpers.openExperimentFeatures(context) })
        Item(title = stringResource(R.string.about), iconRes = R.drawable.ic_v5_setting_about, onClick = { SettingFragmentKtHelpers.openAbout(context) })
        // showDevOptions is state, so the developer rows appear or disappear as soon as
        // DebugSettings.enabled changes.
        if (showDevOptions.value) {
            Item(title = "\uD83C\uDF10 \u66F4\u6362\u57DF\u540D", onClick = { SettingFragmentKtHelpers.openDomainSwitch(context) })
            Item(title = "\uD83D\uDCC4 \u672C\u5730\u65E5\u5FD7", onClick = { SettingFragmentKtHelpers.openLocalLog(context) })
            // These two rows only flip flags; the dialogs themselves are composed after the
            // Column.
            Item(title = "\uD83D\uDD17 Deeplink", onClick = { showDeeplinkDialog.value = true })
            Item(title = "\uD83D\uDC64 AuthToken", onClick = { showAuthTokenDialog.value = true })
        }
        if (!(currentUser == null)) {
            // Uses a function reference to the local logout, so the coroutine is launched in this
            // composable's scope and is cancelled if the screen leaves composition.
            ThemeButton.Button(modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 25.dp, bottom = 50.dp).widthIn(min = 200.dp), style = ThemeButton.ThemeStyle.FADE_5, size = ThemeButton.ThemeSize.Large, onClick = ::logout) {
                Text(text = stringResource(R.string.logout))
            }
        }
        // Adds space equal to the system bar's bottom inset so the last row or the logout button
        // can scroll above the navigation bar.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }
    // Dismissing the loading dialog only hides it; the logout coroutine keeps running and still
    // navigates back when it finishes.
    LoadingDialog(showLogoutDialog.value, { showLogoutDialog.value = false })
    // Each dialog's dismiss callback resets its own flag, which also discards that dialog's
    // remembered text state.
    DeeplinkInputDialog(showDeeplinkDialog.value, { showDeeplinkDialog.value = false })
    AuthTokenInputDialog(showAuthTokenDialog.value, { showAuthTokenDialog.value = false })
}

@Composable
public fun SettingScreen() {
    // The content is placed inside ThemedContent, and SettingContent is called with its default
    // view-model arguments.
    ThemedContent {
        SettingContent()
    }
}
