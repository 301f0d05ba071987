package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A button's label (RowScope content), chosen by kind: 7 is the simple alert dialog's confirm
 * label (ThemeDialogContent), the same "确认" as the theme dialog's own confirm button.
 */
public final class TextContentLambda implements Function3 {
    public final byte kind;

    public TextContentLambda(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object rowScopeArg, Object composerArg, Object changedArg) {
        ((RowScope) rowScopeArg).getClass();
        Composer composer = (Composer) composerArg;
        int changed = ((Integer) changedArg).intValue();
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-367078154, changed, -1, "com.velvoto.compose.theme.core.AppSimpleAlertDialog.<anonymous>.<anonymous> (ThemeDialog.kt:111)");
            }
            LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TextKt", "Text_Nvy7gAk$lambda$1", "确认", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, 6, 0, 262142, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
