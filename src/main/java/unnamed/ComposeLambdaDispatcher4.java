/*
 * Puts five unrelated lambdas behind one five-argument function and lets the kind byte pick which
 * one runs. Kinds 0 to 2 forward to the text context menu dropdown content. Kind 3 draws the
 * empty-state error layout with Compose's change-tracking skip logic. Any other kind calls the
 * process-text click handler through LibraryLambdasKt.callLibraryLambda, by class and method name.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;

public final class ComposeLambdaDispatcher4 implements Function5 {
    public final byte kind;

    public ComposeLambdaDispatcher4(byte b) {
        this.kind = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        Unit unit = Unit.INSTANCE;
        switch ((byte) this.kind) {
            case 0:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 1:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 2:
                return ComposableSingletons$DefaultTextContextMenuDropdownProvider_androidKt.a((TextContextMenuSession) obj, (TextContextMenuDataProvider) obj2, (Function0) obj3, (Composer) obj4, ((Integer) obj5).intValue());
            case 3:
                BoxScope boxScope = (BoxScope) obj;
                // Each cast expects the argument order BoxScope, UiState.Error, Function0,
                // Composer, Integer; a mismatch throws ClassCastException.
                UiState.Error error = (UiState.Error) obj2;
                Function0 function0 = (Function0) obj3;
                Composer composer = (Composer) obj4;
                int intValue = ((Integer) obj5).intValue();
                ComposableLambdas2 composableLambdas2 = ComposableLambdas2.INSTANCE;
                boolean z;
                int i10;
                // When the caller has not yet set the error's change bits (mask 48), they are
                // computed here: bit 64 selects an identity check instead of an equality check,
                // and the result sets 32 for changed or 16 for unchanged.
                if ((intValue & 48) == 0) {
                    if ((intValue & 64) == 0) {
                        z = composer.changed((Object) error);
                    } else {
                        z = composer.changedInstance(error);
                    }
                    intValue |= z ? 32 : 16;
                }
                // The click callback gets the same treatment in mask 384: 256 means changed, 128
                // means unchanged.
                if ((intValue & 384) == 0) {
                    if (composer.changedInstance(function0)) {
                        i10 = 256;
                    } else {
                        i10 = 128;
                    }
                    intValue |= i10;
                }
                // The body is skipped only when the low force bit is clear and the masked bits
                // equal 1168, that is, both unchanged markers 16 and 128 plus bit 1024 are set.
                // Example: a changed error sets 32 and leaves 16 clear, so the masked value
                // differs from 1168 and the layout recomposes.
                if (composer.shouldExecute((intValue & 1169) != 1168, intValue & 1)) {
                    boolean z4 = ComposerKt.isTraceInProgress();
                    // The trace start and end calls bracket the body only while tracing is active.
                    if (z4) {
                        ComposerKt.traceEventStart(-991737441, intValue, -1, "com.velvoto.crucio.ui.emptyview.ComposableSingletons$EmptyComposeKt.lambda$-991737441.<anonymous> (EmptyCompose.kt:42)");
                    }
                    // The flags passed down are rebuilt for the callee's parameter order:
                    // (intValue >> 3) & 14 moves the error bits to the first parameter slot, and
                    // intValue & 896 keeps the callback bits in the third slot behind the null
                    // modifier. Example: 32 | 256 gives 4 | 256 = 260.
                    EmptyComposeKt.EmptyStateErrorLayout(error, null, function0, composer, ((intValue >> 3) & 14) | (intValue & 896));
                    boolean z11 = ComposerKt.isTraceInProgress();
                    if (z11) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Any kind outside 0 to 3 takes this branch and casts the arguments to Context,
            // ResolveInfo, Boolean, CharSequence and TextRange.
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.contextmenu.ProcessTextApi23Impl", "onClickProcessTextItem$lambda$0", (Context) obj, (ResolveInfo) obj2, (Boolean) obj3, (CharSequence) obj4, (TextRange) obj5);
        }
    }
}
