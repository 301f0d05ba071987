/*
 * Builds the Compose settings screen. SettingScreen wraps SettingContent in AppTheme, and
 * SettingContent reads the current user, cache size, night mode and debug flag as state and lays
 * out a scrolling column of SettingItem rows, most of which open another fragment or dialog. The
 * account, privacy and block list rows and the logout button appear only while a user is present,
 * and four extra rows appear only while the debug flag is on. The loading dialog and the two input
 * dialogs are driven by local boolean states: rows or the logout flow set them to true, and each
 * dialog's dismiss callback resets them to false. DeeplinkInputDialog routes a typed URI, and
 * AuthTokenInputDialog stores a typed ticket in AuthStore.
 */
package com.velvoto.crucio.feature.setting

import android.Manifest
import android.net.Uri
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatDelegate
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
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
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
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.compose.theme.ui.LoadingDialog
import com.velvoto.crucio.R
import com.velvoto.crucio.api.UserApi
import com.velvoto.crucio.base.instances.AuthStore
import com.velvoto.crucio.base.instances.DeepLinkRouter
import com.velvoto.crucio.base.tools.os.NightModeStore
import com.velvoto.crucio.base.viewmodel.CurrentUserViewModel
import com.velvoto.crucio.feature.greenmode.GreenModeFragment
import com.velvoto.crucio.ui.others.QRScannerLandingActivity
import com.velvoto.crucio.feature.setting.about.About2Fragment
import com.velvoto.crucio.feature.setting.account.AccountSettingFragment
import com.velvoto.crucio.feature.setting.blocklist.BlockUsersFragment
import com.velvoto.crucio.feature.setting.preferences.PreferencesSettingFragment
import com.velvoto.crucio.ui.permission.CameraPermissionDialog
import config.FeatureFlags
import designsystem.AppDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import app.util2.PermissionUtils
import unnamed.AppTheme
import unnamed.DialogUtil as DialogManager
import unnamed.ThemeTextField as AppTextFieldTheme
import unnamed.WindowInsetsExt
import unnamed.showToast

/**
 * Short local aliases for the theme button enums, used by the logout button and by the confirm and
 * cancel buttons of both dialogs.
 */
private typealias AppButtonStyle = ThemeButton.ThemeStyle
private typealias AppButtonSize = ThemeButton.ThemeSize

/**
 * Applies the app theme so that the AppTheme colors, typography and shapes read further down
 * resolve inside it.
 */
@Composable
fun SettingScreen() {
    AppTheme {
        SettingContent()
    }
}

/**
 * Both view models default to viewModel(), so they are scoped to the nearest ViewModelStoreOwner
 * and outlive recomposition; a caller can pass its own instances instead.
 */
@Composable
fun SettingContent(
    currentUserViewModel: CurrentUserViewModel = viewModel(),
    settingViewModel: SettingViewModel = viewModel()
) {
    val context = LocalContext.current
    val view = LocalView.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the view, so the fragment manager lookup runs once per hosting view rather than on
    // every recomposition; it is used to show dialog fragments and to register the camera
    // permission listener.
    val fragmentManager = remember(view) { FragmentManager.findFragmentManager(view) }

    // A null user hides the account, privacy and block list rows and the logout button, so they
    // appear or vanish as this state changes.
    val user by currentUserViewModel.currentUser.collectAsStateWithLifecycle()
    val cacheSize by settingViewModel.cacheSizeFlow.collectAsStateWithLifecycle()
    // Kept as MutableState holders rather than delegated vals, because click lambdas and the
    // dialogs after the column both read and write .value.
    val loadingDialogState = remember { mutableStateOf(false) }
    val showDeeplinkDialog = remember { mutableStateOf(false) }

    // 控制 AuthToken 对话框
    val showAuthTokenDialog = remember { mutableStateOf(false) }

    // Read only as the remember key for nightModeStringRes, so a change in this state makes the
    // night mode label recompute.
    val nightMode by NightModeStore.nightModeState

    // Gates the four debug rows near the end of the list.
    val debugMode by FeatureFlags.debugModeState

    // Scope tied to this composition; logoutClick launches its request here.
    val scope = rememberCoroutineScope()
    // Null when no dispatcher owner is provided; logout then still clears local auth but does not
    // navigate back.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    // 退出登录：请求接口后清除本地登录信息并返回
    fun logoutClick() {
        // Completion shared by both outcomes of the logout request, so local sign-out and back
        // navigation happen even when the server call fails.
        val complete = {
            AuthStore.instance.logout()
            onBackPressedDispatcher?.onBackPressed()
        }
        // Launched in the composition's scope, so the request is cancelled if the screen leaves
        // composition.
        scope.launch {
            // Shows LoadingDialog while the request is in flight; both terminal paths below clear
            // it before completing.
            loadingDialogState.value = true
            // The upstream runs on the IO dispatcher, while collection and the state writes stay
            // on the scope's dispatcher.
            UserApi.logout()
                .flowOn(Dispatchers.IO)
                .catch {
                    // An upstream error is absorbed here and handled like success: hide the
                    // loader, then sign out locally.
                    loadingDialogState.value = false
                    complete()
                }
                .collect {
                    // Success path: hide the loader, then run the same completion.
                    loadingDialogState.value = false
                    complete()
                }
        }
    }

    // Recomputed only when the nightMode key changes, because
    // AppCompatDelegate.getDefaultNightMode() is not snapshot state and would not invalidate
    // derivedStateOf by itself. For example, MODE_NIGHT_YES maps to common_night_mode_on, while
    // MODE_NIGHT_NO or any other value falls through to the off label.
    val nightModeStringRes by remember(nightMode) {
        derivedStateOf {
            when (AppCompatDelegate.getDefaultNightMode()) {
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> R.string.common_night_mode_follow_system
                AppCompatDelegate.MODE_NIGHT_YES -> R.string.common_night_mode_on
                else -> R.string.common_night_mode_off
            }
        }
    }

    // With a fixed Unit key, this runs on every ON_RESUME, so returning from a sub-screen
    // refreshes the user and can reveal or hide the signed-in rows.
    LifecycleResumeEffect(Unit) {
        currentUserViewModel.refreshCurrentUser()
        // The block must end with a LifecyclePauseOrDisposeEffectResult, so the value returned by
        // SettingFunction is cast to that type; a value of any other type would throw
        // ClassCastException here.
        SettingFunction(settingViewModel, 1)(this) as LifecyclePauseOrDisposeEffectResult
    }

    // Registered once per fragment manager; when the CameraPermissionDialog listener fires, the QR
    // scanner opens, finishing the path the QR row starts when the camera permission is missing.
    LaunchedEffect(fragmentManager) {
        CameraPermissionDialog.registerResultListener(fragmentManager, lifecycleOwner) {
            QRScannerLandingActivity.startActivity(context)
        }
    }

    // Content insets pad the column, and the whole list scrolls vertically, so the lower rows and
    // the bottom spacer stay reachable on short screens.
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsetsExt.getContentInsets(currentComposer))
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cache row shows cacheSize as its trailing value; the click is delegated to
        // SettingActionFunction with the view model.
        SettingItem(
            title = stringResource(R.string.setting_main_cache),
            iconRes = R.drawable.ic_theme_setting_cache,
            value = cacheSize,
            onClickCallback = {
                SettingActionFunction(settingViewModel, 2)()
            }
        )

        // 已登录用户显示的设置项
        if (user != null) {
            SettingItem(
                iconRes = R.drawable.ic_theme_setting_account_security,
                title = stringResource(R.string.setting_main_account_security2),
                onClickCallback = {
                    AccountSettingFragment.start(context)
                }
            )

            SettingItem(
                iconRes = R.drawable.ic_theme_setting_privacy,
                title = stringResource(R.string.setting_main_privacy_setting2),
                onClickCallback = {
                    PrivacySettingFragment.start(context)
                }
            )
        }

        // Shows the label chosen by nightModeStringRes and opens SettingThemeDialogFragment
        // through DialogManager with the looked-up fragment manager.
        SettingItem(
            iconRes = R.drawable.ic_theme_setting_night,
            title = stringResource(R.string.common_night_mode),
            value = stringResource(nightModeStringRes),
            onClickCallback = {
                DialogManager.show(
                    SettingThemeDialogFragment(),
                    SettingThemeDialogFragment::class.java,
                    fragmentManager,
                    false
                )
            }
        )

        SettingItem(
            iconRes = R.drawable.ic_theme_setting_prefs,
            title = stringResource(R.string.setting_main_prefs),
            onClickCallback = {
                PreferencesSettingFragment.start(context)
            }
        )

        SettingItem(
            iconRes = R.drawable.ic_theme_setting_push,
            title = stringResource(R.string.setting_main_push_setting),
            onClickCallback = {
                PushSettingFragment.start(context)
            }
        )

        SettingItem(
            iconRes = R.drawable.ic_theme_setting_green_mode,
            title = stringResource(R.string.setting_main_green_mode),
            onClickCallback = {
                GreenModeFragment.start(context)
            }
        )

        // 黑名单（仅登录用户）
        if (user != null) {
            SettingItem(
                iconRes = R.drawable.ic_theme_setting_blocked,
                title = stringResource(R.string.setting_main_blocked),
                onClickCallback = {
                    BlockUsersFragment.start(context)
                }
            )
        }

        // Checks the CAMERA permission at click time. Without it, the row shows
        // CameraPermissionDialog and leaves the launch to the listener registered in
        // LaunchedEffect; with it, the row starts the scanner directly.
        SettingItem(
            iconRes = R.drawable.ic_theme_setting_qr_scanner,
            title = stringResource(R.string.setting_main_scan_qr_code),
            onClickCallback = {
                if (!PermissionUtils.hasPermissions(context, Manifest.permission.CAMERA)) {
                    val dialog = CameraPermissionDialog.newInstance()
                    DialogManager.show(
                        dialog,
                        CameraPermissionDialog::class.java,
                        fragmentManager,
                        false
                    )
                } else {
                    QRScannerLandingActivity.startActivity(context)
                }
            }
        )

        SettingItem(
            iconRes = R.drawable.ic_theme_setting_experiment,
            title = stringResource(R.string.setting_main_experiment),
            onClickCallback = {
                ExperimentFeatureFragment.start(context)
            }
        )

        SettingItem(
            iconRes = R.drawable.ic_theme_setting_about,
            title = stringResource(R.string.setting_main_about),
            onClickCallback = {
                About2Fragment.start(context)
            }
        )

        // 调试选项
        if (debugMode) {
            // Debug rows pass no iconRes, so SettingItem starts them with the title.
            SettingItem(
                title = "🌐 更换域名",
                onClickCallback = {
                    ChangeDomainFragment.start(context)
                }
            )

            SettingItem(
                title = "📄 本地日志",
                onClickCallback = {
                    FileLoggerFragment.start(context)
                }
            )

            // These two rows only flip state; the dialogs are composed after the column and appear
            // on the next recomposition.
            SettingItem(
                title = "🔗 Deeplink",
                onClickCallback = {
                    showDeeplinkDialog.value = true
                }
            )

            SettingItem(
                title = "👤 AuthToken",
                onClickCallback = {
                    showAuthTokenDialog.value = true
                }
            )
        }

        // 退出登录按钮（仅登录用户）
        if (user != null) {
            // Centered in the column with a minimum width of 200dp; onClick is a reference to the
            // local logoutClick function.
            ThemeButton.Button(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 25.dp, bottom = 50.dp)
                    .widthIn(min = 200.dp),
                style = AppButtonStyle.FADE_5,
                size = AppButtonSize.Large,
                onClick = ::logoutClick
            ) {
                Text(text = stringResource(R.string.setting_main_logout))
            }
        }

        // Reserves the bottom system bar inset as trailing space, so the last row or button is not
        // hidden under the navigation bar.
        Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
    }

    // 退出登录加载对话框
    LoadingDialog(
        visible = loadingDialogState.value,
        onDismissRequest = { loadingDialogState.value = false }
    )

    // Deeplink 输入对话框
    DeeplinkInputDialog(
        showDialog = showDeeplinkDialog.value,
        onDismissRequest = { showDeeplinkDialog.value = false }
    )

    // AuthToken 输入对话框
    AuthTokenInputDialog(
        showDialog = showAuthTokenDialog.value,
        onDismissRequest = { showAuthTokenDialog.value = false }
    )
}

/**
 * One tappable row, laid out left to right as an optional icon, the title, a weighted spacer, an
 * optional trailing value and an optional arrow.
 */
@Composable
private fun SettingItem(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes iconRes: Int = 0,
    showArrowIcon: Boolean = true,
    value: String? = null,
    onClickCallback: (() -> Unit)?
) {
    // The row is clickable only when a callback is passed, so null disables both the ripple and
    // taps; the 54dp minimum height holds even for short content.
    Row(
        modifier = modifier
            .clickable(enabled = onClickCallback != null) { onClickCallback?.invoke() }
            .fillMaxWidth()
            .defaultMinSize(minHeight = 54.dp)
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // An iconRes of 0, the default, means no icon, so the title then starts at the padding
        // edge.
        if (iconRes != 0) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .size(18.dp),
                tint = AppTheme.colors.content(0.6f)
            )
        }

        Text(
            text = title,
            color = AppTheme.colors.content(0.9f),
            fontSize = 15.sp,
            style = AppTheme.typography.normal
        )
        // Weight 1 takes all leftover width and pushes the value and the arrow to the trailing
        // edge; this weight is the RowScope modifier.
        Spacer(modifier = Modifier.weight(1f))

        // A null value omits the trailing text entirely, while an empty string still composes an
        // empty Text.
        if (value != null) {
            Text(
                text = value,
                color = AppTheme.colors.content(0.6f),
                fontSize = 12.sp,
                style = AppTheme.typography.normal
            )
        }

        // showArrowIcon defaults to true and no call in this file passes false, so every row here
        // shows the arrow.
        if (showArrowIcon) {
            Icon(
                painter = painterResource(R.drawable.ic_theme_arrow),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(12.dp),
                tint = AppTheme.colors.content(0.2f)
            )
        }
    }
}

// ========== Deeplink 对话框 ==========

@Composable
fun DeeplinkInputDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    // All state below is remembered inside this branch, so hiding the dialog drops it; the next
    // open starts with empty text and asks for focus again.
    if (showDialog) {
        val textState = rememberTextFieldState()
        val focusRequester = remember { FocusRequester() }
        // Becomes true after the first focus request, which stops onGloballyPositioned, called on
        // every layout pass, from requesting focus again.
        val needRequestFocus = remember { mutableStateOf(false) }

        AppDialog(
            onDismissRequest = onDismissRequest,
            title = {
                Text(text = "Deeplink")
            },
            text = {
                TextField(
                    state = textState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 45.dp)
                        .focusRequester(focusRequester)
                        .onGloballyPositioned {
                            // 首次布局完成后请求焦点
                            if (!needRequestFocus.value) {
                                // Requested only after the field has been positioned, so the
                                // FocusRequester is already attached to the field when it is asked
                                // for focus.
                                focusRequester.requestFocus()
                                needRequestFocus.value = true
                            }
                        },
                    lineLimits = TextFieldLineLimits.SingleLine,
                    contentPadding = AppTextFieldTheme.contentPadding,
                    colors = AppTextFieldTheme.colors(),
                    shape = AppTheme.shapes.input,
                )
            },
            confirmButton = {
                val context = LocalContext.current
                ThemeButton.Button(
                    style = AppButtonStyle.ACCENT_1_FILL,
                    size = AppButtonSize.Large,
                    onClick = {
                        val uri = runCatching {
                            // Parsing is wrapped in runCatching, and the result is kept only when
                            // its string form is non-empty, so empty or whitespace-only input goes
                            // to the toast instead. For example, three spaces trim to an empty
                            // string, and the toast branch runs.
                            Uri.parse(textState.text.toString().trim())
                        }.getOrNull()?.takeIf { it.toString().isNotEmpty() }
                        if (uri != null) {
                            // Routing uses the context read inside the confirm slot.
                            DeepLinkRouter.route(context, uri)
                        } else {
                            // The dismissal after this branch runs in both cases, so invalid input
                            // also closes the dialog once the toast is shown.
                            showToast("不能为空")
                        }
                        onDismissRequest()
                    }
                ) {
                    Text(text = stringResource(R.string.common_confirm))
                }
            },
            dismissButton = {
                ThemeButton.Button(
                    style = AppButtonStyle.FADE_5,
                    size = AppButtonSize.Large,
                    onClick = onDismissRequest
                ) {
                    Text(text = stringResource(R.string.common_cancel))
                }
            },
            properties = properties
        )
    }
}

// ========== AuthToken 对话框 ==========

@Composable
fun AuthTokenInputDialog(
    showDialog: Boolean,
    onDismissRequest: () -> Unit,
    properties: DialogProperties = DialogProperties()
) {
    // Same lifecycle as DeeplinkInputDialog: the text and focus state live only while the dialog
    // is shown.
    if (showDialog) {
        val textState = rememberTextFieldState()
        val focusRequester = remember { FocusRequester() }
        val needRequestFocus = remember { mutableStateOf(false) }

        // On confirm, the trimmed text is stored as the ticket through AuthStore without any
        // emptiness check, and then the dialog is dismissed.
        AppDialog(
            onDismissRequest = onDismissRequest,
            title = {
                Text(text = "AuthToken")
            },
            text = {
                TextField(
                    state = textState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 45.dp)
                        .focusRequester(focusRequester)
                        .onGloballyPositioned {
                            // 首次布局完成后请求焦点
                            if (!needRequestFocus.value) {
                                // The same one-time focus request as in the deeplink dialog,
                                // guarded by the flag set on the next line.
                                focusRequester.requestFocus()
                                needRequestFocus.value = true
                            }
                        },
                    lineLimits = TextFieldLineLimits.SingleLine,
                    contentPadding = AppTextFieldTheme.contentPadding,
                    colors = AppTextFieldTheme.colors(),
                    shape = AppTheme.shapes.input,
                )
            },
            confirmButton = {
                ThemeButton.Button(
                    style = AppButtonStyle.ACCENT_1_FILL,
                    size = AppButtonSize.Large,
                    onClick = {
                        AuthStore.instance.setTicket(textState.text.toString().trim())
                        onDismissRequest()
                    }
                ) {
                    Text(text = stringResource(R.string.common_confirm))
                }
            },
            dismissButton = {
                ThemeButton.Button(
                    style = AppButtonStyle.FADE_5,
                    size = AppButtonSize.Large,
                    onClick = onDismissRequest
                ) {
                    Text(text = stringResource(R.string.common_cancel))
                }
            },
            properties = properties
        )
    }
}
