/*
 * Packs two Compose content closures into one Function2, with closureType choosing which, and each
 * constructor fixes that choice. The first constructor stores selection-handle arguments and the
 * second stores search-bar arguments, and both reuse the same five fields with different types.
 * When Compose calls invoke with a Composer and an Integer change mask, the stored values and
 * those two are passed to LibraryLambdasKt.callLibraryLambda. They go with a class name and a
 * method name, and the result is cast to Unit.
 */
package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ViewConfiguration;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeLambda2 implements Function2 {
    /**
     * Set to 0 by the selection-handle constructor and to 1 by the search-bar one; invoke treats
     * every value other than 0 as the search bar.
     */
    public final byte closureType;
    public final Object object1;
    public final long object2;
    public final boolean object3;
    public final Object object4;
    public final Object object5;

    public ComposeLambda2(ViewConfiguration viewConfiguration, long j, boolean z, Modifier modifier, OffsetProvider offsetProvider) {
        this.closureType = 0;
        this.object1 = viewConfiguration;
        this.object2 = j;
        this.object3 = z;
        this.object4 = modifier;
        this.object5 = offsetProvider;
    }

    /**
     * The second argument must be an Integer, because it is unboxed. The search-bar branch passes
     * the boolean before the long, the reverse of the selection-handle branch.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.closureType) {
            case 0:
                ViewConfiguration viewConfiguration = (ViewConfiguration) this.object1;
                Modifier modifier = (Modifier) this.object4;
                OffsetProvider offsetProvider = (OffsetProvider) this.object5;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt", "SelectionHandle_wLIcFTc$lambda$1", viewConfiguration, this.object2, this.object3, modifier, offsetProvider, (Composer) composer, ((Integer) changed).intValue());
            default:
                SearchBarState searchBarState = (SearchBarState) this.object1;
                Function0 function0 = (Function0) this.object4;
                Function3 function3 = (Function3) this.object5;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "ExpandedDockedSearchBarImpl_FNF3uiM$lambda$2", this.object3, this.object2, searchBarState, function0, function3, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public ComposeLambda2(boolean z, long j, SearchBarState searchBarState, Function0 function0, Function3 function3) {
        this.closureType = 1;
        this.object3 = z;
        this.object2 = j;
        this.object1 = searchBarState;
        this.object4 = function0;
        this.object5 = function3;
    }
}
