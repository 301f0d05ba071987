/*
 * Composable body for the tag editor screen, laid out as a simple scaffold on the theme's
 * background color. One slot is built from the leading and trailing actions. Another slot lists
 * the tags, with click, remove and add handlers. Both slots are remembered composable lambdas, so
 * the same instances are kept across recompositions while their captured values are updated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TagEditorContentLambda2 implements Function2 {
    public final Function0 leadingAction;
    public final Function0 trailingAction;
    public final boolean hasHeader;
    public final List tags;
    public final List selectedTags;
    public final Function1 onTagClick;
    public final Function1 onTagRemove;
    public final Function1 onTagAdd;

    public TagEditorContentLambda2(Function0 leadingAction, Function0 trailingAction, boolean hasHeader, List tags, List selectedTags, Function1 onTagClick, Function1 onTagRemove, Function1 onTagAdd) {
        this.leadingAction = leadingAction;
        this.trailingAction = trailingAction;
        this.hasHeader = hasHeader;
        this.tags = tags;
        this.selectedTags = selectedTags;
        this.onTagClick = onTagClick;
        this.onTagRemove = onTagRemove;
        this.onTagAdd = onTagAdd;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        // When the low two bits of changed equal 2, no input changed, and the body may be skipped
        // if the composer allows it. For example, changed=2 with skipping allowed goes to
        // skipToGroupEnd.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Tracing is paired: traceEventEnd runs only when tracing is active, matching the
            // start.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-460256710, changed, -1, "com.velvoto.crucio.feature.tag.editor.TagEditorContent.<anonymous> (TagEditorFragment.kt:181)");
            }
            ThemeColors2.INSTANCE.getClass();
            // The color is read from the current theme during composition, so it follows theme
            // changes on recomposition.
            long backgroundColor = ThemeColors2.colors(composer).background;
            SimpleScaffoldKt.simpleScaffold(null, null,
                    ComposableLambdaKt.rememberComposableLambda(
                        -1466472047, true,
                        new ThemeDialogContent(leadingAction, trailingAction, (byte) 0),
                        composer, 54), null, backgroundColor, 0L,
                    ComposableLambdaKt.rememberComposableLambda(
                        -1367148180, true,
                        new TagEditorContentLambda(hasHeader, tags, selectedTags, onTagClick, onTagRemove, onTagAdd),
                        composer, 54),
                    composer, 1573248, 43);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the previously emitted UI in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
