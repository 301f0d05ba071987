/*
 * Picks one of twenty-eight composable bodies, or one of two forwarding calls, by the byte kind,
 * all behind a single three-argument function type. For every composable kind, p2 is the active
 * Composer and p3 is the caller's change mask, while p1 is ignored. Each composable body asks the
 * composer whether it must execute, wraps its work in an optional trace event, and otherwise skips
 * to the end of its group. UI is emitted through runComposable, which calls a composable lambda
 * with this composer and a zero change mask, so every nested call writes into the composer the
 * caller passed in. Click actions are kept in the composer's remembered slots and reused across
 * compositions; kind 10 rebuilds its action when the fragment manager instance changes. Kind 21
 * and every unmatched kind pass their three arguments to callLibraryLambda, naming a class and
 * member, and return its result.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.runtime.currentComposer
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.velvoto.compose.theme.core.ThemeButton
import com.velvoto.crucio.R
import com.velvoto.crucio.feature.setting.SettingContent
import com.velvoto.theme.R as ThemeR

/**
 * Several composable lambda bodies merged into one class; [kind] selects which one runs.
 */
class SwitchingComposableLambda(
    val kind: Byte
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * In every composable kind, p2 is cast to Composer and p3 to Int, so callers must pass them in
     * that order; p1 can be anything there, including null. An argument of the wrong type throws
     * ClassCastException at its cast before anything is composed. Composable kinds return Unit.
     * Kind 21 and the default branch return whatever callLibraryLambda returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The byte is widened to Int without masking, so negative kinds stay negative. For
        // example, kind -1 and kind 29 both match no case and fall to the pointer-drag default
        // branch.
        when (kind.toInt()) {
            0 -> {
                // Every composer call in this branch must go to this same instance, so that groups
                // and remembered slots line up with the caller's composition.
                val composer = p2 as Composer
                // Only two bits of the caller's change mask are read below: bit 4 through the 0x11
                // mask, and bit 0 on its own.
                val changed = p3 as Int
                // The first argument is false only when the masked bits equal exactly 16, which
                // lets the composer skip. changed = 16 gives 16 and 0x11 = 16, so false. changed =
                // 0 gives 0, so true. changed = 17 gives 17, which is not 16, so true. Bit 0 is
                // passed on separately as the flags argument.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Tracing is checked at the start and again at the end. Inside this branch,
                    // each traceEventStart is paired with exactly one traceEventEnd.
                    if (isTraceInProgress()) {
                        // The key, the caller's change mask and -1 go to the trace together with a
                        // readable label naming the source location of this body.
                        traceEventStart(1600871950, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$1600871950.<anonymous> (EmptyCompose.kt:39)")
                    }
                    // Kind 0 draws the empty-state layout. Calling it through runComposable hands
                    // it this case's composer.
                    runComposable(composer) { EmptyStateEmptyLayout() }
                    if (isTraceInProgress()) {
                        // Closes the event opened above only if tracing is still active, so no end
                        // is reported without a matching start.
                        traceEventEnd()
                    }
                } else {
                    // Reached when shouldExecute returns false. The composer jumps past this
                    // group's contents and keeps what it emitted last time. No trace event was
                    // opened, so none is closed.
                    composer.skipToGroupEnd()
                }
                // The Function3 contract requires an Any? result, and each composable kind hands
                // back Unit.
                return Unit
            }
            1 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1327837761, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$-1327837761.<anonymous> (EmptyCompose.kt:40)")
                    }
                    // Kind 1 has the same shape as kind 0 but composes the page-loading view
                    // instead.
                    runComposable(composer) { PageLoading() }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the loading view from the previous composition without
                    // running it again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(119082125, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$119082125.<anonymous> (EmptyCompose.kt:130)")
                    }
                    // The label is looked up in the app's string resources during composition, so
                    // it follows the current configuration's locale.
                    runComposable(composer) { Text(stringResource(R.string.refresh_click)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1492803084, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$-1492803084.<anonymous> (EmptyCompose.kt:140)")
                    }
                    // When kind 3 executes, it only opens and closes the trace event and emits no
                    // UI. When it does not execute, it skips the group.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1646106842, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$1646106842.<anonymous> (EmptyCompose.kt:147)")
                    }
                    // Kind 4 follows the same pattern as kind 3: a trace bracket with no emitted
                    // content.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1764592952, changed, -1,
                            "com.velvoto.crucio.ui.emptyview.ComposableSingletons\$EmptyComposeKt.lambda\$-1764592952.<anonymous> (EmptyCompose.kt:155)")
                    }
                    // Kind 5 also only wraps the trace bracket, under its own key.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1380988832, changed, -1,
                            "com.velvoto.crucio.feature.setting.playground.ComposableSingletons\$PlaygroundComposeFragmentKt.lambda\$-1380988832.<anonymous> (PlaygroundComposeFragment.kt:103)")
                    }
                    // Kind 6 hands the whole playground screen body to a single composable with no
                    // arguments.
                    runComposable(composer) { PlaygroundComposeContent() }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1701209098, changed, -1,
                            "com.velvoto.crucio.feature.setting.playground.ComposableSingletons\$PlaygroundComposeFragmentKt.lambda\$1701209098.<anonymous> (PlaygroundComposeFragment.kt:124)")
                    }
                    // The button text is a literal string, not a resource, so it does not change
                    // with the locale.
                    runComposable(composer) { Text("按钮") }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(121027610, changed, -1,
                            "com.velvoto.crucio.feature.setting.playground.ComposableSingletons\$PlaygroundComposeFragmentKt.lambda\$121027610.<anonymous> (PlaygroundComposeFragment.kt:120)")
                    }
                    // The large preset padding from ThemeButton is read here and passed unchanged
                    // to Button below as its content padding.
                    val contentPadding = ThemeButton.ButtonPaddings.largePadding
                    // rememberedValue returns this group's next stored slot. Composer.Empty means
                    // nothing has been stored there yet, as on the first composition, and only
                    // then is a new action created and saved.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // The action is created once and stored, so later compositions give Button
                        // the same onClick instance instead of a new one each time.
                        onClick = SwitchingAction(1)
                        composer.updateRememberedValue(onClick)
                    }
                    // The label lambda is a shared singleton cast to the RowScope content type and
                    // run as the button's content with the current composer.
                    val label = PlaygroundComposableSingletons.buttonLabel as Function3<RowScope, Composer, Int, Unit>
                    // The app's primary button look: accent fill with the large padding.
                    runComposable(composer) {
                        // onClick comes out of the remembered slot typed as Any? and is cast back
                        // to a no-argument function. Anything else stored in that slot would fail
                        // this cast.
                        Button(onClick = onClick as () -> Unit, colors = ThemeButton.ThemeColors.accent1Fill(),
                            contentPadding = contentPadding, content = { label(this, currentComposer, 0) })
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(647773522, changed, -1,
                            "com.velvoto.crucio.feature.setting.playground.ComposableSingletons\$PlaygroundComposeFragmentKt.lambda\$647773522.<anonymous> (PlaygroundComposeFragment.kt:142)")
                    }
                    // The spacer's height equals the bottom system-bar inset, so whatever follows
                    // ends above the navigation bar. With no bottom inset, the height is zero.
                    runComposable(composer) { Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-623176270, changed, -1,
                            "com.velvoto.crucio.feature.setting.playground.ComposableSingletons\$PlaygroundComposeFragmentKt.lambda\$-623176270.<anonymous> (PlaygroundComposeFragment.kt:92)")
                    }
                    composer.consume(LocalView)
                    // The composition local is cast to a nullable FragmentManager, so a null value
                    // passes through to the action instead of failing the cast.
                    val manager = composer.consume(LocalContentStyle.LocalContentStyle) as FragmentManager?
                    val changedInstance = composer.changedInstance(manager)
                    var onClick = composer.rememberedValue()
                    // The action is rebuilt on the first composition or whenever the manager
                    // instance changes, so the stored SwitchingFragmentAction is always built with
                    // the manager read in this composition. If the manager is the same instance as
                    // last time, the cached action is reused.
                    if (changedInstance || onClick == Composer.Empty) {
                        onClick = SwitchingFragmentAction(manager, 0)
                        composer.updateRememberedValue(onClick)
                    }
                    // The action icon content is a shared singleton, run as the icon button's content.
                    val icon = PlaygroundComposableSingletons.topBarActions as Function2<Composer, Int, Unit>
                    // The shared icon body runs as IconButton's content with the current composer
                    // and 0 as its change mask.
                    runComposable(composer) { IconButton(onClick = onClick as () -> Unit) { icon(currentComposer, 0) } }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1658523125, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$1658523125.<anonymous> (SettingFragment.kt:352)")
                    }
                    // Kinds 11 to 15 are single text labels taken from string resources.
                    runComposable(composer) { Text(stringResource(R.string.logout)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(464322463, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$464322463.<anonymous> (SettingFragment.kt:486)")
                    }
                    // Kinds 12 and 14 show the same ok string. Kinds 13 and 15 show the same
                    // cancel string. Each still has its own trace key and group.
                    runComposable(composer) { Text(stringResource(R.string.ok)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(749458366, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$749458366.<anonymous> (SettingFragment.kt:495)")
                    }
                    // The cancel label for the first dialog in this group. Kind 15 repeats it for
                    // a second dialog.
                    runComposable(composer) { Text(stringResource(R.string.cancel)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1097609348, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$-1097609348.<anonymous> (SettingFragment.kt:543)")
                    }
                    // Same ok text as kind 12, composed under a different key, so the two are
                    // tracked as separate groups.
                    runComposable(composer) { Text(stringResource(R.string.ok)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-848330947, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$-848330947.<anonymous> (SettingFragment.kt:552)")
                    }
                    // Same cancel text as kind 13, again under its own key.
                    runComposable(composer) { Text(stringResource(R.string.cancel)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1296880347, changed, -1,
                            "com.velvoto.crucio.feature.setting.ComposableSingletons\$SettingFragmentKt.lambda\$1296880347.<anonymous> (SettingFragment.kt:147)")
                    }
                    // The settings screen body is delegated entirely, with both view models left to
                    // their defaults.
                    runComposable(composer) { SettingContent() }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(900728778, changed, -1,
                            "com.velvoto.compose.theme.ui.ComposableSingletons\$SimpleScaffoldKt.lambda\$900728778.<anonymous> (SimpleScaffold.kt:17)")
                    }
                    // When kind 17 executes, it emits nothing beyond the trace bracket.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(30775608, changed, -1,
                            "com.velvoto.compose.theme.ui.ComposableSingletons\$SimpleScaffoldKt.lambda\$30775608.<anonymous> (SimpleScaffold.kt:36)")
                    }
                    // Kind 18 emits no content either; only the trace event is recorded.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-863604333, changed, -1,
                            "com.velvoto.compose.theme.ui.ComposableSingletons\$SimpleTopbarKt.lambda\$-863604333.<anonymous> (SimpleTopbar.kt:94)")
                    }
                    // Kind 19 likewise records only the trace event when it executes.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-158567726, changed, -1,
                            "com.velvoto.compose.theme.ui.ComposableSingletons\$SimpleTopbarKt.lambda\$-158567726.<anonymous> (SimpleTopbar.kt:64)")
                    }
                    // Two remembered slots are read in a fixed order: first for the first icon
                    // button, then for the second. rememberedValue takes slots by position, so
                    // swapping these blocks or skipping one on some compositions would give each
                    // button the other's stored action.
                    var firstOnClick = composer.rememberedValue()
                    if (firstOnClick == Composer.Empty) {
                        // SwitchingAction(2) and SwitchingAction(3) below are separate actions,
                        // each created once on first composition, so the two buttons never share a
                        // click handler.
                        firstOnClick = SwitchingAction(2)
                        composer.updateRememberedValue(firstOnClick)
                    }
                    // The confirm icon (SimpleTopbar.kt:66), then the more icon (SimpleTopbar.kt:72).
                    val firstIcon = ComposableSingletons.lambda5 as Function2<Composer, Int, Unit>
                    // The first icon lambda is cast to a function of the composer and a change
                    // mask, then called with the current composer and 0 inside IconButton's
                    // content.
                    runComposable(composer) { IconButton(onClick = firstOnClick as () -> Unit) { firstIcon(currentComposer, 0) } }
                    var secondOnClick = composer.rememberedValue()
                    if (secondOnClick == Composer.Empty) {
                        secondOnClick = SwitchingAction(3)
                        composer.updateRememberedValue(secondOnClick)
                    }
                    val secondIcon = ComposableSingletons.lambda6 as Function2<Composer, Int, Unit>
                    // Composed after the first button, so the order of the two icons on screen
                    // matches the order of these calls.
                    runComposable(composer) { IconButton(onClick = secondOnClick as () -> Unit) { secondIcon(currentComposer, 0) } }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kind 21 composes nothing here. It passes the snackbar data, composer and change mask
            // to callLibraryLambda, naming a snackbar-host lambda by class and member, and returns
            // that call's result.
            21 -> return callLibraryLambda(
                "androidx.compose.material3.ComposableSingletons\$SnackbarHostKt", "lambda__1548712596\$lambda\$0",
                p1 as SnackbarData,
                p2 as Composer,
                p3 as Int
            )
            22 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1817571062, changed, -1,
                            "com.velvoto.crucio.feature.tag.editor.ComposableSingletons\$TagEditorFragmentKt.lambda\$1817571062.<anonymous> (TagEditorFragment.kt:202)")
                    }
                    // The save label for the tag editor, read from string resources.
                    runComposable(composer) { Text(stringResource(R.string.save)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1189610885, changed, -1,
                            "com.velvoto.crucio.feature.tag.editor.ComposableSingletons\$TagEditorFragmentKt.lambda\$-1189610885.<anonymous> (TagEditorFragment.kt:361)")
                    }
                    // padding(20.dp, 15.dp) applies 20 dp left and right and 15 dp top and bottom.
                    // Because it comes after fillMaxWidth, the text spans the full width with that
                    // space inside it.
                    val modifier = Modifier.fillMaxWidth().padding(20.dp, 15.dp)
                    // The regular app text style is the base, and the explicit fontSize passed
                    // below replaces its size.
                    val style = AppTextStyles.regular
                    val fontSize = 12.sp
                    // The colour is the theme content colour at 0.4 alpha, and the font size is 12
                    // sp on top of the regular style.
                    runComposable(composer) {
                        // The hint text is a literal string, so it is shown as written whatever
                        // the locale.
                        Text("多角度添加标签更容易让人了解你的作品哦", modifier,
                            color = AppTheme.colors.contentColor(0.4f), fontSize = fontSize, style = style)
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1818699748, changed, -1,
                            "com.velvoto.crucio.feature.tag.editor.ComposableSingletons\$TagEditorFragmentKt.lambda\$1818699748.<anonymous> (TagEditorFragment.kt:385)")
                    }
                    // The same bottom-inset spacer as kind 9, under a separate key for the tag
                    // editor.
                    runComposable(composer) { Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.systemBars)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1406238682, changed, -1,
                            "com.velvoto.compose.theme.core.ComposableSingletons\$ThemeDialogKt.lambda\$1406238682.<anonymous> (ThemeDialog.kt:43)")
                    }
                    // Kinds 25 and 26 use literal confirm and cancel texts for the theme dialog,
                    // not resources.
                    runComposable(composer) { Text("确认") }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1100604153, changed, -1,
                            "com.velvoto.compose.theme.core.ComposableSingletons\$ThemeDialogKt.lambda\$1100604153.<anonymous> (ThemeDialog.kt:50)")
                    }
                    runComposable(composer) { Text("取消") }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(238698233, changed, -1,
                            "com.velvoto.compose.theme.core.ComposableSingletons\$ThemeDialogKt.lambda\$238698233.<anonymous> (ThemeDialog.kt:165)")
                    }
                    // contentDescription is null, so accessibility services treat the close icon
                    // as decorative and do not announce it.
                    runComposable(composer) { Icon(painterResource(ThemeR.drawable.ic_theme_close), contentDescription = null) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-330741210, changed, -1,
                            "com.velvoto.crucio.feature.video_highlight.ugc.select_story.ComposableSingletons\$VideoHighlightUgcSelectChapterFragmentKt.lambda\$-330741210.<anonymous> (VideoHighlightUgcSelectChapterFragment.kt:183)")
                    }
                    // The next-step label for the chapter selection screen, read from string
                    // resources.
                    runComposable(composer) { Text(stringResource(R.string.next_step)) }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> return callLibraryLambda("androidx.compose.foundation.gestures.DragGestureDetectorKt", "detectDragGestures\$lambda\$6", 
                p1 as PointerInputChange,
                p2 as PointerInputChange,
                p3 as Offset
            )
        }
    }
}

/** Runs [content] as a composable lambda with the case's composer, as the library facade call did. */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
