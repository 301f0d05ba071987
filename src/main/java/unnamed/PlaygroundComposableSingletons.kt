package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The playground screen's composable lambdas (ComposableLambdaRouter's playground cases), each one
 * fixed-key instance so that recompositions reuse the same object: the top bar (15) with its title
 * (11), back button (13, drawing the back icon 12) and actions (14), and the content (9); and the
 * button label that SwitchingComposableLambda's playground case draws.
 */
object PlaygroundComposableSingletons {
    @JvmField
    val scaffoldContent: ComposableLambda = composableLambdaInstance(-452949785, false, ComposableLambdaRouter(9))

    @JvmField
    val topBarTitle: ComposableLambda = composableLambdaInstance(847159202, false, ComposableLambdaRouter(11))

    @JvmField
    val backIcon: @Composable () -> Unit =
        composableLambdaInstance(-322893803, false, ComposableLambdaRouter(12)) as @Composable () -> Unit

    @JvmField
    val topBarNavigationIcon: ComposableLambda = composableLambdaInstance(510651602, false, ComposableLambdaRouter(13))

    @JvmField
    val topBarActions: ComposableLambda = composableLambdaInstance(555676539, false, ComposableLambdaRouter(14))

    @JvmField
    val scaffoldTopBar: ComposableLambda = composableLambdaInstance(616728697, false, ComposableLambdaRouter(15))

    /** The playground button's label (PlaygroundComposeFragment.kt:124, SwitchingComposableLambda's case 7). */
    @JvmField
    val buttonLabel: ComposableLambda = composableLambdaInstance(1701209098, false, SwitchingComposableLambda(7))
}
