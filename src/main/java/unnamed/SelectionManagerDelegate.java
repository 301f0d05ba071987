/*
 * Function1 that routes one argument to a SelectionManager function picked by the type byte. Types
 * 1, 2 and the default pass a Long, and types 3 and 6 pass a LayoutCoordinates, to
 * SelectionManager's static helpers. Types 0, 4, 5 and 7 call named library lambdas through
 * LibraryLambdasKt.callLibraryLambda, giving it the owning class name, the lambda name, the
 * manager and the argument.
 */
package unnamed;

import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function1;

public final class SelectionManagerDelegate implements Function1 {
    public final byte type;
    public final SelectionManager manager;

    public SelectionManagerDelegate(SelectionManager manager, byte type) {
        this.type = type;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionContainerKt", "SelectionContainer$lambda$10$0", this.manager, (DisposableEffectScope) obj);
            case 1:
                return SelectionManager.g(this.manager, (Long) obj);
            case 2:
                return SelectionManager.k(this.manager, (Long) obj);
            case 3:
                return SelectionManager.j(this.manager, (LayoutCoordinates) obj);
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "_get_modifier_$lambda$2", this.manager, (FocusState) obj);
            case 5:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "_get_modifier_$lambda$3", this.manager, (Boolean) obj);
            case 6:
                return SelectionManager.h(this.manager, (LayoutCoordinates) obj);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "onSelectionChange$lambda$0", this.manager, (Selection) obj);
            // The default branch takes every value above 7 and every negative value.
            default:
                return SelectionManager.f(this.manager, (Long) obj);
        }
    }
}
