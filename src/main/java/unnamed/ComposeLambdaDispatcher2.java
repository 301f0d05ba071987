/*
 * Adapts a stored two-argument function into a Function2 whose call the type byte routes to one of
 * sixteen library entry points. Fourteen routes treat the arguments as a Composer and a boxed
 * Integer. Cases 3 and 4 treat them as a SaverScope and a value to save. The stored content goes
 * unchanged to whichever route runs, and the route's result is returned as is.
 */
package unnamed;

import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MenuKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.ListSaverKt;
import androidx.compose.runtime.saveable.MapSaverKt;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.jvm.functions.Function2;

public final class ComposeLambdaDispatcher2 implements Function2 {
    public final byte type;
    /**
     * Forwarded as-is to every branch and never called directly in this class.
     */
    public final Function2 content;

    public ComposeLambdaDispatcher2(Function2 function2, byte b) {
        this.type = b;
        this.content = function2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Values 0 to 14 select explicit routes. Any other byte, including negative ones, falls to
        // the text-field decoration route.
        switch (this.type) {
            case 0:
                // obj2 must be a non-null Integer on every Composer route, since unboxing a null
                // throws NullPointerException.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePickerHeader_pc5RIQQ$lambda$0$0", this.content, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return IconButtonKt.n((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 2:
                return IconButtonKt.z((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 3:
                // Cases 3 and 4 pass obj2 through uncast. Case 4 casts the result to List, while
                // case 3 keeps it as Object.
                return (java.lang.Object) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.ListSaverKt", "listSaver$lambda$0", this.content, (SaverScope) obj, obj2);
            case 4:
                return (java.util.List) LibraryLambdasKt.callLibraryLambda("androidx.compose.runtime.saveable.MapSaverKt", "mapSaver$lambda$0", this.content, (SaverScope) obj, obj2);
            case 5:
                return MenuKt.k((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 6:
                return MenuKt.x((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 7:
                return MenuKt.I((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 8:
                return SearchBarDefaults.w((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 9:
                return SearchBarDefaults.o((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 10:
                return SearchBarDefaults.y((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 11:
                return SearchBarDefaults.t((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 12:
                return SearchBarDefaults.v((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 13:
                return SearchBarDefaults.n((Composer) obj, ((Integer) obj2).intValue(), this.content);
            case 14:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabKt", "Tab_wqdebIU$lambda$0$0", this.content, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.internal.TextFieldImplKt", "CommonDecorationBox$lambda$17", this.content, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
