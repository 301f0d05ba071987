package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * The playground compose screen's composable lambdas as static singletons, each built once with its
 * fixed key, as the other ComposableSingletons holders do.
 */
public final class PlaygroundSingletons {
    public static final PlaygroundSingletons INSTANCE = new PlaygroundSingletons();
    /** The playground button's label (PlaygroundComposeFragment.kt:124). */
    public static final ComposableLambda buttonLabel = ComposableLambdaKt.composableLambdaInstance(1701209098, false, new SwitchingComposableLambda((byte) 7));

    /** The playground top bar action's icon (PlaygroundComposeFragment.kt:92): the more icon of the top bar's actions. */
    public static final ComposableLambda actionIcon = PlaygroundComposableSingletons.topBarActions;

    private PlaygroundSingletons() {
    }
}
