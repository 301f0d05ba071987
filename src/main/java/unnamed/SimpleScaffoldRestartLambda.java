package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda of SimpleScaffoldKt.simpleScaffold: on recomposition the scaffold is called again
 * with the same slots, colors and default mask, and the caller's changed flags with bit 0 set (as
 * ComposeLambdaWrapper5 kind 4 does for simpleScaffoldLayout).
 */
public final class SimpleScaffoldRestartLambda implements Function2 {
    public final Modifier.Companion modifier;
    public final ComposableLambda topBar;
    public final ComposableLambda bottomBar;
    public final ComposableLambda floatingActionButton;
    public final long containerColor;
    public final long contentColor;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public SimpleScaffoldRestartLambda(Modifier.Companion modifier, ComposableLambda topBar, ComposableLambda bottomBar, ComposableLambda floatingActionButton, long containerColor, long contentColor, ComposableLambda content, int changed, int defaults) {
        this.modifier = modifier;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.floatingActionButton = floatingActionButton;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SimpleScaffoldKt.simpleScaffold(this.modifier, this.topBar, this.bottomBar, this.floatingActionButton, this.containerColor, this.contentColor, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
