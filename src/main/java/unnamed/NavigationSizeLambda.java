/*
 * Size-change callback that hands a measured IntSize and a captured MutableIntState to one of
 * three navigation library lambdas chosen by classId. Id 0 goes to the navigation bar item lambda.
 * Id 1 and any other value go to the two NavigationItemKt helpers.
 */
package unnamed;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.IntSize;

import kotlin.jvm.functions.Function1;

public final class NavigationSizeLambda implements Function1 {
    public final byte classId;
    public final MutableIntState state;

    public NavigationSizeLambda(MutableIntState mutableIntState, byte classId) {
        this.classId = classId;
        this.state = mutableIntState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte classId = this.classId;
        MutableIntState mutableIntState = this.state;
        // The cast requires obj to be an IntSize; the value arrives boxed because Function1 is
        // generic.
        IntSize size = (IntSize) obj;
        switch (classId) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationBarKt", "NavigationBarItem$lambda$6$0", mutableIntState, size);
            case 1:
                return NavigationItemKt.k(mutableIntState, size);
            default:
                return NavigationItemKt.n(mutableIntState, size);
        }
    }
}
