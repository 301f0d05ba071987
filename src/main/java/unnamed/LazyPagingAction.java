/*
 * Zero-argument function that holds untyped arguments for one of two library lambdas, reached by
 * class and method name through LibraryLambdasKt.callLibraryLambda: which 0 targets the PagingData
 * companion's from lambda, and any other value targets the selection-boundary lambda in
 * SelectionAdjustmentKt. Each branch casts the stored objects to the types its lambda expects.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectableInfo;
import androidx.compose.foundation.text.selection.SelectionAdjustmentKt;
import androidx.compose.foundation.text.selection.SelectionLayout;
import androidx.paging.LoadStates;
import androidx.paging.PagingData;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class LazyPagingAction implements Function0 {
    public final byte which;
    public final Object source;
    public final int startValue;
    public final int endValue;
    public final Object firstExtra;
    public final Object secondExtra;

    /**
     * The parameter order (source, start, first extra, second extra, end, which) differs from the
     * field order; each branch still passes the ints in start, end order.
     */
    public LazyPagingAction(Object source, int startValue, Object firstExtra, Object secondExtra, int endValue, byte which) {
        this.which = which;
        this.source = source;
        this.startValue = startValue;
        this.endValue = endValue;
        this.firstExtra = firstExtra;
        this.secondExtra = secondExtra;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte which = this.which;
        Object secondExtra = this.secondExtra;
        Object firstExtra = this.firstExtra;
        int endValue = this.endValue;
        int startValue = this.startValue;
        Object source = this.source;
        switch (which) {
            case 0:
                // The companion's from(...) lambda, which keeps no instance state.
                return LibraryLambdasKt.callLibraryLambda("androidx.paging.PagingData$Companion", "from$lambda$1", (List) source, startValue, endValue, (LoadStates) firstExtra, (LoadStates) secondExtra);
            default:
                // source, firstExtra and secondExtra must have been built as SelectableInfo,
                // SelectionLayout and Lazy, or these casts throw ClassCastException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionAdjustmentKt", "updateSelectionBoundary$lambda$2", (SelectableInfo) source, startValue, endValue, (SelectionLayout) firstExtra, (Lazy) secondExtra);
        }
    }
}
