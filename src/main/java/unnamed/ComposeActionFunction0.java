/*
 * Wraps one Kotlin Function1 as a no-argument Function0. A byte tag, fixed in the constructor,
 * picks the target. invoke dispatches on the tag to helpers in the Material3 date picker, exposed
 * dropdown menu, floating toolbar and search bar code, or in the retained effect runtime, and
 * always passes the stored function. Floating toolbar results are boxed into Boolean. The other
 * branches return whatever their helper returns, cast to Unit where the code says so.
 */
package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.FloatingToolbarKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.retain.RetainedEffectKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ComposeActionFunction0 implements Function0 {
    public final byte $id$;
    public final Function1 toStart;

    public ComposeActionFunction0(Function1 function, byte b) {
        this.$id$ = b;
        this.toStart = function;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Tags 0 and 1 go to DatePickerKt and tag 2 to the exposed dropdown lambda. Tags 3 to 10
        // go to FloatingToolbarKt, and tags 11 to 14 to one retained effect lambda. Every other
        // value, including negative tags, goes to the docked search bar lambda.
        switch (this.$id$) {
            case 0:
                return DatePickerKt.x(this.toStart);
            case 1:
                return DatePickerKt.c(this.toStart);
            case 2:
                // The Unit cast requires the named lambda to return Unit or null; any other result
                // throws ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt", "ExposedDropdownMenuBox$lambda$18$0", this.toStart);
            case 3:
                return Boolean.valueOf(FloatingToolbarKt.I(this.toStart));
            case 4:
                return Boolean.valueOf(FloatingToolbarKt.y(this.toStart));
            case 5:
                return Boolean.valueOf(FloatingToolbarKt.t(this.toStart));
            case 6:
                return Boolean.valueOf(FloatingToolbarKt.K(this.toStart));
            case 7:
                return Boolean.valueOf(FloatingToolbarKt.H(this.toStart));
            case 8:
                return Boolean.valueOf(FloatingToolbarKt.S(this.toStart));
            case 9:
                return Boolean.valueOf(FloatingToolbarKt.b(this.toStart));
            case 10:
                return Boolean.valueOf(FloatingToolbarKt.i(this.toStart));
            case 11:
                // Tags 11 to 14 all make the same call with the same lambda name, so they behave
                // the same. Their result is returned uncast.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedEffectKt", "RetainedEffect$lambda$0$0", this.toStart);
            case 12:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedEffectKt", "RetainedEffect$lambda$0$0", this.toStart);
            case 13:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedEffectKt", "RetainedEffect$lambda$0$0", this.toStart);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.retain.RetainedEffectKt", "RetainedEffect$lambda$0$0", this.toStart);
            default:
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "DockedSearchBar_EQC0FA8$lambda$1$0", this.toStart);
        }
    }
}
