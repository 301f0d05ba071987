package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.velvoto.compose.theme.core.ThemeButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * A top bar's action button, chosen by kind: 0 is the tag editor's save button (ThemeDialogContent
 * case 0), a theme button labelled with the tag editor's "save" singleton that runs the action.
 */
public final class ActionButtonLambda implements Function2 {
    public final Function0 action;
    public final byte kind;

    public ActionButtonLambda(Function0 action, byte kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Integer) obj2).intValue();
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-382921794, changed, -1, "com.velvoto.crucio.feature.tag.editor.TagEditorContent.<anonymous>.<anonymous>.<anonymous> (TagEditorFragment.kt)");
            }
            ThemeButton.INSTANCE.Button(null, ThemeButton.ThemeStyle.ACCENT_1_FILL, ThemeButton.ThemeSize.Small, false, null, this.action, (Function3) ComposableLambdaHolder.lambda3, composer, 0, 25);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
