/*
 * Serves as a three-argument composable lambda with two uses, fixed by the constructor that built
 * it. Built from a label, scope, modifier and content, it forwards a context menu item's content
 * to a library lambda, adding the colors, composer and changed value it is invoked with. Built
 * from tag lists and tag callbacks, it draws the tag editor content inside a box. The generic
 * fields hold each use's values in constructor order and are cast back in invoke.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TagEditorContentLambda implements Function3 {
    /**
     * Each constructor sets this to 0 or 1, so the default branch in invoke is reached only by the
     * tag editor form.
     */
    public final byte kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final boolean enabled;
    public final Function arg4;
    public final Function arg5;

    // Context menu item content (kind = 0)
    public TagEditorContentLambda(Function2 label, ContextMenuScope contextMenuScope, Modifier modifier, boolean enabled, Function3 contentGroup, Function0 placeholder) {
        this.kind = 0;
        this.arg1 = label;
        this.arg2 = contextMenuScope;
        this.arg3 = modifier;
        this.enabled = enabled;
        this.arg4 = contentGroup;
        this.arg5 = placeholder;
    }

    // Tag editor content (kind = 1)
    public TagEditorContentLambda(boolean enabled, List featureTagGroups, List popularTags, Function1 onPopularSelected, Function1 onCustomTapped, Function1 onCustomRemoved) {
        this.kind = 1;
        this.enabled = enabled;
        this.arg1 = featureTagGroups;
        this.arg2 = popularTags;
        this.arg3 = onPopularSelected;
        this.arg4 = onCustomTapped;
        this.arg5 = onCustomRemoved;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.kind;
        Function arg5 = this.arg5;
        Function arg4 = this.arg4;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        boolean enabled = this.enabled;
        switch (b) {
            case 0:
                // The stored values go in constructor order, followed by the invoke arguments cast
                // to colors, a composer and an Integer.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.contextmenu.ContextMenuScope", "item$lambda$0", (Function2) arg1, (ContextMenuScope) arg2, (Modifier) arg3, enabled, (Function3) arg4, (Function0) arg5, (ContextMenuColors) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                BoxScope boxScope = (BoxScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // When shouldExecute returns false, the tag composable is not called and the
                // composer skips to the end of the group.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // The start and end calls use the same check, so a trace event is opened and
                    // closed only while tracing is on.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1367148180, intValue, -1, "com.velvoto.crucio.feature.tag.editor.TagEditorContent.<anonymous>.<anonymous> (TagEditorFragment.kt:208)");
                    }
                    // null modifier with $default bit 64 (7th parameter) takes the callee's default Modifier.
                    TagEditorComposables.UgcCollectionTag2Content(enabled, (List) arg1, (List) arg2, (Function1) arg3, (Function1) arg4, (Function1) arg5, null, composer, 0, 64);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
