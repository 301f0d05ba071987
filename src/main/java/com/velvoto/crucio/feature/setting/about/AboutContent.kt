package com.velvoto.crucio.feature.setting.about

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager

import com.velvoto.compose.theme.ui.LoadingDialog
import com.velvoto.crucio.R
import com.velvoto.theme.R as ThemeR

import java.time.Year

import unnamed.BottomSheet
import unnamed.Item
import unnamed.LocalContentStyle
import unnamed.SettingItemAction
import unnamed.ThemeColors2
import unnamed.WindowInsetsExt

/**
 * Takes no parameters. Everything it needs comes from composition locals, plus one remembered flag
 * and one remembered coroutine scope.
 */
@Composable
fun AboutContent() {
    val context = LocalContext.current
    // The composition local must hold a FragmentManager at this point, because the cast throws
    // ClassCastException for any other value.
    val fragmentManager = LocalContentStyle.LocalContentStyle.current as FragmentManager

    // This uses plain remember rather than rememberSaveable, so the flag starts over at false if
    // the composition is recreated. CheckUpdateClick gets the state object itself, not a copy of
    // its value.
    val showLoadingAction = remember { mutableStateOf(false) }
    // The scope is cancelled when AboutContent leaves the composition, so any coroutine launched
    // in it stops with the screen.
    val coroutineScope = rememberCoroutineScope()

    // Box draws later children above earlier ones, so the top bar and dialog declared after the
    // Column sit over the scrolling list.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        // The insets padding sits outside the scroll modifier, so the whole scroll viewport is
        // inset rather than just its content.
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsetsExt.getContentInsets(currentComposer))
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // 顶部背景图
            Image(
                painter = painterResource(id = R.drawable.bg_about),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1.2f),
                contentScale = ContentScale.Crop
            )

            // 用户协议（第二个参数选择要执行的设置动作）
            Item(
                title = stringResource(id = R.string.about_eula),
                onLongClick = remember(context) { SettingItemAction(context, 11) }::invoke,
                onClick = remember(context) { SettingItemAction(context, 2) }::invoke
            )

            // 版权声明
            Item(
                title = stringResource(id = R.string.about_copy_right),
                onLongClick = remember(context) { SettingItemAction(context, 3) }::invoke,
                onClick = remember(context) { SettingItemAction(context, 4) }::invoke
            )

            // 隐私政策
            Item(
                title = stringResource(id = R.string.about_privacy),
                onClick = remember(context) { SettingItemAction(context, 5) }::invoke
            )

            // 第三方服务
            Item(
                title = "第三方服务共享清单",
                onClick = remember(context) { SettingItemAction(context, 6) }::invoke
            )

            // 未成年人
            Item(
                title = stringResource(id = R.string.about_privacy_for_minors),
                onClick = remember(context) { SettingItemAction(context, 7) }::invoke
            )

            // 自律公约
            Item(
                title = stringResource(id = R.string.about_self_regulation),
                onClick = remember(context) { SettingItemAction(context, 8) }::invoke
            )

            // 授权说明
            Item(
                title = stringResource(id = R.string.setting_permission_explain_title),
                onClick = remember(context) { SettingItemAction(context, 9) }::invoke
            )

            // 用户信息
            Item(
                title = "个人信息浏览与导出",
                onClick = remember(context) { SettingItemAction(context, 10) }::invoke
            )

            // 个性化推荐
            Item(
                title = stringResource(id = R.string.setting_personalized_recommend_title),
                onClick = remember(context) { SettingItemAction(context, 12) }::invoke
            )

            // 版本号
            Item(
                title = stringResource(id = R.string.version_code),
                subtitle = "v5.42.01",
                onLongClick = remember(context) { SettingItemAction(context, 13) }::invoke,
                onClick = remember(coroutineScope, context, fragmentManager) {
                    // The keys are the three values that can change between compositions. The
                    // state object needs no key because it is itself remembered and keeps its
                    // identity. The SettingItemAction entries above are likewise remembered per
                    // context, so each tap reuses one action object until the context changes.
                    CheckUpdateClick(
                        coroutineScope,
                        showLoadingAction,
                        context,
                        fragmentManager
                    )
                }
            )

            // ICP备案号
            Row(
                modifier = Modifier
                    .padding(top = 30.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = remember(context) { SettingItemAction(context, 1) }::invoke
                    )
                    .padding(vertical = 5.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The row above is the tap target for both this text and the arrow. Null
                // interactionSource and indication give it no ripple. The top padding of 30 dp
                // sits outside the clickable area, while the vertical padding of 5 dp sits inside
                // it, enlarging the touch area by 5 dp above and below.
                Text(
                    text = "App备案编号：京ICP备14029212号-7A",
                    fontSize = 10.sp,
                    color = ThemeColors2.current.copyWithAlpha(0.4f)
                )
                // The 0.2 alpha tint makes the 12 dp arrow fainter than the 0.4 alpha text beside
                // it.
                Icon(
                    painter = painterResource(id = ThemeR.drawable.ic_theme_arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(12.dp),
                    tint = ThemeColors2.current.copyWithAlpha(0.2f)
                )
            }
            Text(
                text = "生成式人工智能模型：豆包企业大模型\n网信算备110108823483901230065号",
                fontSize = 10.sp,
                color = ThemeColors2.current.copyWithAlpha(0.4f),
                modifier = Modifier.padding(top = 5.dp)
            )

            // 版权
            Text(
                text = "Copyright © 2017-${Year.now().value} 晨光书屋",
                fontSize = 10.sp,
                color = ThemeColors2.current.copyWithAlpha(0.4f),
                modifier = Modifier.padding(top = 10.dp, bottom = 15.dp)
            )

            Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.systemBars))
        }

        // The two slots take the private wrapper composables defined below.
        BottomSheet(
            title = { AboutTitle() },
            navigationIcon = { AboutNavigationIcon() }
        )
        // The dialog reads the same state object that VersionClickAction receives, so the action
        // shows it by setting the value to true. onDismissRequest sets it back to false so a later tap can
        // show it again.
        LoadingDialog(visible = showLoadingAction.value, onDismissRequest = { showLoadingAction.value = false })
    }
}

// The top bar's title and back button are the screen's merged composable singletons (lambda2: the
// "about" text, lambda4: the back IconButton), called as the composables they compile from.
@Composable
private fun AboutTitle() = (ComposableSingletons.lambda2 as @Composable () -> Unit)()

/**
 * Like AboutTitle, this takes no arguments and returns Unit, so it fits the navigationIcon slot
 * directly.
 */
@Composable
private fun AboutNavigationIcon() = (ComposableSingletons.lambda4 as @Composable () -> Unit)()
