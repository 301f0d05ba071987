/*
 * Turns a two-argument function into a Comparator by passing the function and both compared
 * objects to one of two library lambdas. Kind 0 selects the accessibility children ordering, and
 * any other value selects the geometry grouping sort. The lambda's result is unboxed to the int
 * that compare returns.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.compose.ui.semantics.SemanticsSortKt;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class FunctionComparator implements Comparator {
    public final byte kind;
    /**
     * Handed unchanged to the selected lambda as its first argument on every comparison.
     */
    public final Function2 function;

    public FunctionComparator(Function2 function, byte kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat", "getSortedChildren$lambda$0$0", this.function, obj, obj2);
            default:
                return (Integer) LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.semantics.SemanticsSortKt", "sortByGeometryGroupings$lambda$2", this.function, obj, obj2);
        }
    }
}
