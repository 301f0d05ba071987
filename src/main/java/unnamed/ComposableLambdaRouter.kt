/*
 * Maps a byte tag to one composable body, so a single Function2 class can stand in for many
 * (Composer, Int) lambdas. invoke switches on the tag. Some tags pass a Compose runtime or
 * Material3 class and member name, with the composer and change flags, to callLibraryLambda. The
 * others build UI inline through runComposable, which casts its lambda to the (Composer, Int)
 * form, calls it and returns Unit. Several inline bodies fill their slots from shared singleton
 * lambdas, always passing the current composer and 0 as the flags.
 */
package unnamed

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velvoto.compose.theme.ui.LoadingView
import com.velvoto.crucio.feature.profile.persona.ComposableSingletons as PersonaComposableSingletons
import com.velvoto.crucio.feature.setting.SettingScreen
import com.velvoto.theme.R

/**
 * Composable lambda body selected by [item]; invoked with the composer and its change flags.
 */
class ComposableLambdaRouter(private val item: Byte) : Function2<Any?, Any?, Any?> {
    /**
     * composer must be a Composer and changed an Int. Any other type throws ClassCastException before any
     * composable runs.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // item is widened with toInt, so the byte's signed value is matched. A negative tag, or
        // any value above 28, falls through to the else branch.
        return when (item.toInt()) {
            // Tags 0 and 1 forward to runtime Composition bodies, and 2 to 5 forward to Material3
            // ListItem bodies. The composer and flags are passed through only cast, not altered.
            0 -> callLibraryLambda("androidx.compose.runtime.ComposableSingletons\$CompositionKt", "lambda_954879418\$lambda\$0", composer as Composer, changed as Int)
            1 -> callLibraryLambda("androidx.compose.runtime.ComposableSingletons\$CompositionKt", "lambda_1918065384\$lambda\$0", composer as Composer, changed as Int)
            2 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ListItemKt", "lambda__489887388\$lambda\$0", composer as Composer, changed as Int)
            3 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ListItemKt", "lambda_1629163587\$lambda\$0", composer as Composer, changed as Int)
            4 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ListItemKt", "lambda__546752734\$lambda\$0", composer as Composer, changed as Int)
            5 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ListItemKt", "lambda_1572298241\$lambda\$0", composer as Composer, changed as Int)
            // Full-screen loading overlay with a dimmed, centered indicator.
            6 -> runComposable(composer, changed) {
                // The view is the remember key, so a new ViewSideEffect is built only when the
                // hosting view changes. SideEffect then runs it after each successful composition.
                val view = LocalView.current
                SideEffect(remember(view) { ViewSideEffect(view, 19.toByte()) })
                // The outer box fills the screen and centers the inner one. The inner box is at
                // least 96 by 96 dp, so the dimmed square keeps that minimum size even when the
                // indicator measures smaller.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Box(
                        modifier = Modifier
                            .defaultMinSize(96.dp, 96.dp)
                            .background(Color.Black.copy(alpha = 0.5f), CornerShapes.roundedShape12Dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // White keeps the indicator visible against the half-transparent black
                        // backdrop (modifier and visibility are the defaults).
                        LoadingView(color = Color.White)
                    }
                }
            }
            // Tags 7 and 8 forward to Material3 ModalBottomSheet bodies: the common one and the
            // Android one.
            7 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ModalBottomSheetKt", "lambda_1121996006\$lambda\$0", composer as Composer, changed as Int)
            8 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ModalBottomSheet_androidKt", "lambda__91331245\$lambda\$0", composer as Composer, changed as Int)
            9 -> runComposable(composer, changed) {
                PlaygroundComposeScreen()
            }
            // The slot bodies get 0 as their change flags rather than the flags passed into this
            // branch.
            10 -> runComposable(composer, changed) {
                // The top bar and content come from shared singletons, so the scaffold lambdas are
                // not recreated on each composition.
                // The app's plain screen frame (SimpleScaffold, the slots SimpleScaffoldId names).
                SimpleScaffold(
                    topBar = { PlaygroundComposableSingletons.scaffoldTopBar(currentComposer, 0) },
                    contents = { PlaygroundComposableSingletons.scaffoldContent(currentComposer, 0) }
                )
            }
            11 -> runComposable(composer, changed) {
                // Tags 11, 12 and 14 are plain title and icon bodies. Both icons pass a null
                // contentDescription, so accessibility services get no label for them.
                Text("Compose \u6d4b\u8bd5")
            }
            12 -> runComposable(composer, changed) {
                Icon(painterResource(R.drawable.ic_theme_arrow_back), contentDescription = null)
            }
            13 -> runComposable(composer, changed) {
                // The dispatcher is null when no OnBackPressedDispatcherOwner is in scope, and it
                // is still handed to BackPressedAction in that case.
                val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                // Keying remember on the dispatcher keeps one click handler per dispatcher, so
                // recomposition does not give IconButton a new onClick each time. The byte
                // argument is 1 here and 2 in tag 19.
                IconButton(
                    onClick = remember(dispatcher) { BackPressedAction(dispatcher, 1.toByte()) },
                    content = PlaygroundComposableSingletons.backIcon
                )
            }
            14 -> runComposable(composer, changed) {
                Icon(painterResource(R.drawable.ic_v5_more_daynight), contentDescription = null)
            }
            15 -> runComposable(composer, changed) {
                // The app's simple top bar (BottomSheet, as the about page draws it); the slots are
                // the singletons' compiled lambdas, run with the current composer.
                BottomSheet(
                    title = { PlaygroundComposableSingletons.topBarTitle(currentComposer, 0) },
                    navigationIcon = { PlaygroundComposableSingletons.topBarNavigationIcon(currentComposer, 0) },
                    actions = { PlaygroundComposableSingletons.topBarActions(currentComposer, 0) }
                )
            }
            // Tags 16 to 20 follow the same shape as 9 to 15 for the persona editor: a screen, a
            // title text, a back arrow, a back button and a top bar. The scaffold and the more
            // icon are left out.
            16 -> runComposable(composer, changed) {
                ProfilePersonaEditorScreen()
            }
            17 -> runComposable(composer, changed) {
                Text("\u5168\u5c40\u4eba\u8bbe")
            }
            18 -> runComposable(composer, changed) {
                Icon(painterResource(R.drawable.ic_theme_arrow_back), contentDescription = null)
            }
            19 -> runComposable(composer, changed) {
                val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                // Unlike tag 13, the icon is a trailing lambda that calls composableLambdaThree
                // with the current composer and 0 flags, instead of a singleton passed straight in
                // as content.
                IconButton(
                    onClick = remember(dispatcher) { BackPressedAction(dispatcher, 2.toByte()) },
                ) { PersonaComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaThree(currentComposer, 0) }
            }
            // Unlike tag 15, no actions slot is passed, so BottomSheet falls back to whatever
            // default it declares for that parameter.
            20 -> runComposable(composer, changed) {
                // The app's simple top bar (BottomSheet, as the about page draws it): the "全局人设"
                // title (17) and the back button (19).
                BottomSheet(
                    title = { PersonaComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaTwo(currentComposer, 0) },
                    navigationIcon = { PersonaComposableSingletons.ProfilePersonaEditorFragmentKt.composableLambdaFour(currentComposer, 0) }
                )
            }
            // Tag 21 forwards to a runtime Recomposer body. Tags 22 to 25 forward to Material3
            // Scaffold bodies, 26 and 27 to SearchBar, and 28 to SegmentedButton.
            21 -> callLibraryLambda("androidx.compose.runtime.ComposableSingletons\$RecomposerKt", "lambda__1091980426\$lambda\$0", composer as Composer, changed as Int)
            22 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ScaffoldKt", "lambda__39202156\$lambda\$0", composer as Composer, changed as Int)
            23 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ScaffoldKt", "lambda_1582488484\$lambda\$0", composer as Composer, changed as Int)
            24 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ScaffoldKt", "lambda_414328099\$lambda\$0", composer as Composer, changed as Int)
            25 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$ScaffoldKt", "lambda__1514016380\$lambda\$0", composer as Composer, changed as Int)
            26 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$SearchBarKt", "lambda_1165377840\$lambda\$0", composer as Composer, changed as Int)
            27 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$SearchBarKt", "lambda__553641895\$lambda\$0", composer as Composer, changed as Int)
            28 -> callLibraryLambda("androidx.compose.material3.ComposableSingletons\$SegmentedButtonKt", "lambda_1863131183\$lambda\$0", composer as Composer, changed as Int)
            else -> runComposable(composer, changed) {
                // SettingScreen is the fallback for every unlisted tag, so an out-of-range byte
                // shows the settings screen rather than throwing.
                SettingScreen()
            }
        }
    }
}

/** Runs [content] as a composable lambda with the given composer and change flags. */
@Suppress("UNCHECKED_CAST")
private fun runComposable(composer: Any?, changed: Any?, content: @Composable () -> Unit): Any? {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    // The fixed Unit result gives every inline branch the same Any? value that invoke returns.
    // Whatever the cast lambda yields is discarded.
    return Unit
}
