/*
 * Adapts a stored three-argument composable content lambda into a two-argument (Composer, Int)
 * function, and routes each call to a library target chosen by kind. Every branch passes the same
 * content, composer and int through. Cases 0–5 go to AppBarKt members, 8–11 to
 * FloatingActionButtonKt, and 12–13 to FlowLayoutKt. Cases 6, 7 and the default go through
 * LibraryLambdasKt.callLibraryLambda with a class name and a lambda method name. The result is
 * whatever the target returns.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSlotLambda implements Function2 {
    /**
     * Fixed at construction; any value outside 0–13 takes the default branch.
     */
    public final byte kind;
    public final Function3 content;

    public ComposableSlotLambda(Function3 function3, byte kind) {
        this.kind = kind;
        this.content = function3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument must be a boxed Integer. Another type throws ClassCastException, and
        // null throws NullPointerException on unboxing.
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                return AppBarKt.K(this.content, composer, intValue);
            case 1:
                return AppBarKt.T(this.content, composer, intValue);
            case 2:
                return AppBarKt.j(this.content, composer, intValue);
            case 3:
                return AppBarKt.s(this.content, composer, intValue);
            case 4:
                return AppBarKt.i(this.content, composer, intValue);
            case 5:
                return AppBarKt.V(this.content, composer, intValue);
            case 6:
                // Cases 6 and 7 pass the same class and method name, so they behave alike.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CardKt", "Card$lambda$0", this.content, composer, intValue);
            case 7:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.CardKt", "Card$lambda$0", this.content, composer, intValue);
            case 8:
                return FloatingActionButtonKt.y(this.content, composer, intValue);
            case 9:
                return FloatingActionButtonKt.B(this.content, composer, intValue);
            case 10:
                return FloatingActionButtonKt.s(this.content, composer, intValue);
            case 11:
                return FloatingActionButtonKt.z(this.content, composer, intValue);
            case 12:
                return FlowLayoutKt.b(this.content, composer, intValue);
            case 13:
                return FlowLayoutKt.a(this.content, composer, intValue);
            default:
                // Only this branch casts its result to kotlin.Unit, so a result of another type
                // throws ClassCastException here.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.SearchBarKt", "AppBarWithSearchImpl_JprD_Mw$lambda$7$0$2$0", this.content, composer, intValue);
        }
    }
}
