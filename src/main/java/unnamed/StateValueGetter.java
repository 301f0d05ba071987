/*
 * Zero-argument function that carries one Compose State and, when invoked, hands it to a library
 * helper chosen by kind, returning that helper's result unchanged. Kinds 0 to 28 each map to a
 * fixed helper, and any other value goes to WideNavigationRailKt. Some helpers are called
 * directly; others go through LibraryLambdasKt.callLibraryLambda with a class name and member
 * name. In both cases the State is the only argument.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material.ripple.RippleIndicationInstance;
import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.FloatingActionButtonMenuKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.WavyProgressIndicatorKt;
import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class StateValueGetter implements Function0 {
    /**
     * Branch selector; for example kind 12 calls NavigationBarKt.o, while 29 or -1 falls to the
     * default.
     */
    public final byte kind;
    /**
     * Never read here; it goes as is to whichever helper kind selects.
     */
    public final State state;

    public StateValueGetter(State state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kinds are grouped by library class, such as 2 to 4 for BasicSecureTextFieldKt, 13 to 15
        // for NavigationItemKt and 20 to 24 for TextFieldImplKt.
        switch (kind) {
            case 0:
                return AppBarColumnKt.c(this.state);
            case 1:
                return AppBarRowKt.c(this.state);
            case 2:
                return BasicSecureTextFieldKt.f(this.state);
            case 3:
                return BasicSecureTextFieldKt.c(this.state);
            case 4:
                return BasicSecureTextFieldKt.d(this.state);
            case 5:
                // Kinds 5 to 9 and 18 go through callLibraryLambda, which is given the owning
                // class and member name instead of a direct static call.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.FloatingActionButtonMenuKt", "ToggleFloatingActionButton$lambda$0$0", this.state);
            case 6:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt", "rememberLazyGridItemProviderLambda$lambda$0$0", this.state);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.layout.LazyLayoutKt", "LazyLayout$lambda$1$0$0", this.state);
            case 8:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.LazyListItemProviderKt", "rememberLazyListItemProviderLambda$lambda$0$0", this.state);
            case 9:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt", "rememberStaggeredGridItemProviderLambda$lambda$0$0", this.state);
            case 10:
                return ModalBottomSheetKt.i(this.state);
            case 11:
                return NavigationBarKt.j(this.state);
            case 12:
                return NavigationBarKt.o(this.state);
            case 13:
                return NavigationItemKt.y(this.state);
            case 14:
                return NavigationItemKt.t(this.state);
            case 15:
                return NavigationItemKt.v(this.state);
            case 16:
                return NavigationRailKt.l(this.state);
            case 17:
                return NavigationRailKt.h(this.state);
            case 18:
                // The owning class named here is RippleIndicationInstance rather than a file-level
                // Kt class.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material.ripple.RippleIndicationInstance", "stateLayer$lambda$0", this.state);
            case 19:
                return SelectionMagnifierKt.c(this.state);
            case 20:
                return TextFieldImplKt.p(this.state);
            case 21:
                return TextFieldImplKt.i(this.state);
            case 22:
                return TextFieldImplKt.h(this.state);
            case 23:
                return TextFieldImplKt.u(this.state);
            case 24:
                return TextFieldImplKt.C(this.state);
            case 25:
                // Kinds 25 to 28 all use WavyProgressIndicatorKt, each with a different helper.
                return WavyProgressIndicatorKt.f(this.state);
            case 26:
                return WavyProgressIndicatorKt.c(this.state);
            case 27:
                return WavyProgressIndicatorKt.i(this.state);
            case 28:
                return WavyProgressIndicatorKt.b(this.state);
            default:
                // Default for every kind outside 0 to 28.
                return WideNavigationRailKt.r(this.state);
        }
    }
}
