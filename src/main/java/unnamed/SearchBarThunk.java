/*
 * Deferred factory for a Material3 SearchBarState. It stores an initial SearchBarValue and four
 * animation specs. When invoked, it passes them in fixed order to a SearchBarKt library lambda
 * named by string. Type 0 selects the contained search bar state; any other value selects the
 * state with gap.
 */
package unnamed;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarValue;

import kotlin.jvm.functions.Function0;

public final class SearchBarThunk implements Function0 {
    /**
     * Fixed at construction, so each instance always builds the same kind of state.
     */
    public final byte type;
    public final SearchBarValue value;
    public final AnimationSpec widthSpec;
    public final AnimationSpec heightSpec;
    public final AnimationSpec offsetSpec;
    public final AnimationSpec shapeSpec;

    /**
     * The four specs are stored unchanged and forwarded in the order width, height, offset, shape.
     */
    public SearchBarThunk(final SearchBarValue value, final AnimationSpec widthSpec, final AnimationSpec heightSpec, final AnimationSpec offsetSpec, final AnimationSpec shapeSpec, final byte type) {
        this.type = type;
        this.value = value;
        this.widthSpec = widthSpec;
        this.heightSpec = heightSpec;
        this.offsetSpec = offsetSpec;
        this.shapeSpec = shapeSpec;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            default: {
                // The cast throws ClassCastException if the named lambda returns anything other
                // than a SearchBarState.
                return ((androidx.compose.material3.SearchBarState) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "rememberSearchBarWithGapState$lambda$0$0", this.value, this.widthSpec, this.heightSpec, this.offsetSpec, this.shapeSpec));
            }
            case 0: {
                return ((androidx.compose.material3.SearchBarState) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "rememberContainedSearchBarState$lambda$0$0", this.value, this.widthSpec, this.heightSpec, this.offsetSpec, this.shapeSpec));
            }

        }
    }
}
