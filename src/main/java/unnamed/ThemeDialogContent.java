/*
 * Composable body for two dialog parts, chosen by a byte. 0 draws a bottom sheet from a shared
 * first lambda plus remembered cancel and confirm lambdas. Any other value draws one large
 * accent-filled theme button. Both branches skip the group when the Composer says nothing needs to
 * run; otherwise they draw, with trace events around the work while tracing is on. The two actions
 * are held here and handed to the inner lambdas.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.velvoto.compose.theme.core.ThemeButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThemeDialogContent implements Function2 {
    public final Function0 cancelAction;
    public final Function0 confirmAction;
    public final byte field;

    public ThemeDialogContent(Function0 cancelAction, Function0 confirmAction, byte field) {
        this.field = field;
        this.cancelAction = cancelAction;
        this.confirmAction = confirmAction;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.field) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // The low two bits decide skipping: with intValue 2, (2 & 3) != 2 is false, so the
                // composer may skip, while with 3 or 0 it is true and the body runs. The lowest
                // bit is passed as the second argument.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The key and source string only label the trace; this runs only while
                        // isTraceInProgress returns true.
                        ComposerKt.traceEventStart(-1466472047, intValue, -1,
                                "com.velvoto.crucio.feature.tag.editor.TagEditorContent.<anonymous>.<anonymous> (TagEditorFragment.kt:183)");
                    }
                    // The lambda keys and the packed int flags come from the composition and must
                    // stay unchanged, or remembered state no longer matches.
                    // The simple top bar: the "add tags" title singleton, the back button and the
                    // save button.
                    BottomSheetKt.BottomSheet((Function2) ComposableLambdaHolder.lambda1,
                            (Function2) ComposableLambdaKt.rememberComposableLambda(691942871, true,
                                    new ComposeActionLambda(this.cancelAction, (byte) 4), composer, 54),
                            (Function2) ComposableLambdaKt.rememberComposableLambda(-382921794, true,
                                    new ActionButtonLambda(this.confirmAction, (byte) 0), composer, 54),
                            composer, 0, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When the body is not executed, skipToGroupEnd keeps this group's earlier
                    // output.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // Same skip test as branch 0.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1517031726, intValue, -1,
                                "com.velvoto.compose.theme.core.AppSimpleAlertDialog.<anonymous> (ThemeDialog.kt:111)");
                    }
                    ThemeButton themeButton = ThemeButton.INSTANCE;
                    ThemeButton.ThemeStyle style = ThemeButton.ThemeStyle.ACCENT_1_FILL;
                    ThemeButton.ThemeSize size = ThemeButton.ThemeSize.Large;
                    // Uses | rather than || so that changed() runs for both actions, because each
                    // call checks and records its own argument in the composition.
                    boolean changed = composer.changed(this.cancelAction) | composer.changed(this.confirmAction);
                    Object remembered = composer.rememberedValue();
                    // The paired action is rebuilt only when either action changed or nothing is
                    // remembered yet. Otherwise the stored object is reused, so the button keeps
                    // the same callback across recompositions.
                    if (changed || remembered == Composer.Companion.getEmpty()) {
                        remembered = new PairedActionLambda(this.cancelAction, this.confirmAction, (byte) 29);
                        composer.updateRememberedValue(remembered);
                    }
                    // The button gets the remembered action as its click handler and a remembered
                    // text lambda; the last two ints are passed as given.
                    themeButton.Button(null, style, size, false, null, (Function0) remembered,
                            (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(-367078154, true,
                                    new TextContentLambda((byte) 7), composer, 54),
                            composer, 0, 25);
                    // Closes the trace event opened above when tracing is on.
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
}
