/*
 * Single-argument callback that forwards the search bar state and its argument to one of two named
 * lambdas in Material3's SearchBarKt. The forwarding goes through
 * LibraryLambdasKt.callLibraryLambda, and that helper's result is returned.
 */
package unnamed;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class SearchBarCallback implements Function1 {
    public final byte kind;
    public final SearchBarState state;

    public SearchBarCallback(SearchBarState searchBarState, byte kind) {
        this.kind = kind;
        this.state = searchBarState;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 casts the argument to LayoutCoordinates and calls the SearchBarImpl lambda. Any
        // other kind casts it to Density and calls the ExpandedDockedSearchBarImpl lambda. A
        // mismatched argument type throws ClassCastException before the call.
        return this.kind != 0 ? LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedDockedSearchBarImpl_FNF3uiM$lambda$2$2$0", this.state, (Density) obj) : LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "SearchBarImpl_MkbRQ_E$lambda$0$0$0", this.state,
                (LayoutCoordinates) obj);
    }
}
