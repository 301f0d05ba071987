/*
 * Wraps the captured arguments of the expanded full-screen search bar so that one Function2 class
 * can stand for two of its library lambdas, chosen by the id byte.
 */
package unnamed;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.window.DialogProperties;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class SearchBarLambda implements Function2 {
    public final byte $id;
    public final int $changed;
    public final int $defaultFlags;
    public final Function4 content;
    public final DialogProperties properties;
    public final SearchBarState state;

    /**
     * id 0 selects lambda$3 and every other value selects lambda$0; the remaining arguments are
     * stored as given and passed on in constructor order.
     */
    public SearchBarLambda(SearchBarState state, DialogProperties properties, Function4 content, int changed, int defaultFlags, byte id) {
        this.$id = id;
        this.state = state;
        this.properties = properties;
        this.content = content;
        this.$changed = changed;
        this.$defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$id) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenSearchBarImpl$lambda$3", this.state, this.properties, this.content, this.$changed, this.$defaultFlags, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedFullScreenSearchBarImpl$lambda$0", this.state, this.properties, this.content, this.$changed, this.$defaultFlags, composer2, intValue2);
        }
    }
}
