/*
 * Calls one of four search bar functions with a stored SearchBarState and CoroutineScope each time
 * it is invoked. Variant 0 hands both, with class and member names as strings, to
 * LibraryLambdasKt.callLibraryLambda. Variants 1 and 2 call SearchBarKt.r0 and SearchBarKt.u.
 * Every other value, including 3 and negative bytes, calls SearchBarKt.g.
 */
package unnamed;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class SearchBarInvoker implements Function0 {
    // Selects which search bar call invoke() makes.
    public final byte variant;
    public final SearchBarState state;
    public final CoroutineScope scope;

    /**
     * This constructor always picks variant 0.
     */
    public SearchBarInvoker(SearchBarState state, CoroutineScope scope) {
        this.variant = (byte) 0;
        this.state = state;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarDefaults", "InputField$lambda$10$0", this.state, this.scope);
            case 1:
                return SearchBarKt.r0(this.state, this.scope);
            case 2:
                return SearchBarKt.u(this.state, this.scope);
            default:
                return SearchBarKt.g(this.state, this.scope);
        }
    }

    /**
     * The scope comes before the state here, the reverse of the other constructor. b is stored as
     * the variant without any range check, so 3 and 50 both reach the default branch.
     */
    public SearchBarInvoker(CoroutineScope coroutineScope, SearchBarState searchBarState, byte b) {
        this.variant = b;
        this.scope = coroutineScope;
        this.state = searchBarState;
    }
}
