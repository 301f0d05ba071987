/*
 * Produces an object from three floats captured at creation, with the kind byte choosing the
 * producer. Kinds 0 and 1 call AppBarKt.u and AppBarKt.d. Kind 2 builds a FloatingToolbarState,
 * and any other kind a SearchBarScrollState, through the library's internal remember lambdas
 * called by name via LibraryLambdasKt.callLibraryLambda.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class ComponentSizeLambda implements Function0 {
    public final byte kind;
    public final float min;
    public final float max;
    public final float value;

    public ComponentSizeLambda(float min, float max, float value, byte kind) {
        this.kind = kind;
        this.min = min;
        this.max = max;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                float max = this.max;
                float value = this.value;
                // The floats go in constructor order, min, max and then value, in every branch.
                return AppBarKt.u(this.min, max, value);
            }
            case 1: {
                float max = this.max;
                float value = this.value;
                return AppBarKt.d(this.min, max, value);
            }
            case 2: {
                float max = this.max;
                float value = this.value;
                // The result is cast to the expected state type, so a different return type throws
                // ClassCastException.
                return (androidx.compose.material3.FloatingToolbarState) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingToolbarKt", "rememberFloatingToolbarState$lambda$0$0", this.min, max, value);
            }
            default: {
                float max = this.max;
                float value = this.value;
                return (androidx.compose.material3.SearchBarScrollState) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "rememberSearchBarScrollState$lambda$0$0", this.min, max, value);
            }
        }
    }
}
