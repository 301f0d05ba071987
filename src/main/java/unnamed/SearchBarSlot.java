/*
 * Wraps one of two material3 search bar content lambdas as a Function3, so that the given colors
 * and content travel with it. The action byte picks the lambda, which callLibraryLambda finds by
 * its name in SearchBarKt. The three arguments are the receiver scope, the Composer and an
 * Integer, and they are cast before they are forwarded.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.SearchBarColors;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

public final class SearchBarSlot implements Function3 {
    public final byte action;
    public final SearchBarColors colors;
    public final Function3 content;

    public SearchBarSlot(SearchBarColors colors, Function3 content, byte action) {
        this.action = action;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        // Action 0 expects a ColumnScope for the expanded full-screen bar. Any other value expects
        // an AnimatedVisibilityScope for the docked bar, so a scope of the wrong kind fails with a
        // ClassCastException.
        switch (action) {
            case 0: return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenSearchBar__UtchM0$lambda$1$1", colors, content, (ColumnScope) o, (Composer) o2, (Integer) o3);
            default: return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "DockedSearchBar_EQC0FA8$lambda$0$0$0", colors, content, (AnimatedVisibilityScope) o, (Composer) o2, (Integer) o3);
        }
    }
}
