/*
 * Holds the arguments of one Compose material3 call and replays it when invoked with a Composer
 * and an int. Each constructor sets type: 0 for the contained loading indicator arguments and 1
 * for the navigation rail arguments. The fields function, shapeOrInsets and listOrContent are
 * shared by both kinds, so their real class depends on type. invoke casts them back and forwards
 * everything, with changed and defaults unchanged, to LibraryLambdasKt.callLibraryLambda by class
 * and lambda name.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.LoadingIndicatorKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeCall implements Function2 {

    public final byte type;

    public final Modifier modifier;

    public final long firstColor;

    public final long secondColor;

    public final Function function;

    /**
     * Holds a Shape when type is 0 and a WindowInsets otherwise. invoke casts it on that basis, so
     * a mismatched value fails with ClassCastException.
     */
    public final Object shapeOrInsets;

    /**
     * Holds a List when type is 0 and a Function3 otherwise, cast the same way as shapeOrInsets.
     */
    public final Object listOrContent;

    public final int changed;

    public final int defaults;

    public ComposeCall(Function0 function0, Modifier modifier, long firstColor, long secondColor, Shape shape, List list, int changed, int defaults) {
        this.type = (byte) 0;
        this.function = function0;
        this.modifier = modifier;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.shapeOrInsets = shape;
        this.listOrContent = list;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ComposeCall(Modifier modifier, long firstColor, long secondColor, Function3 function3, WindowInsets windowInsets, Function3 function32, int changed, int defaults) {
        this.type = (byte) 1;
        this.modifier = modifier;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.function = function3;
        this.shapeOrInsets = windowInsets;
        this.listOrContent = function32;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any type other than 0 takes the navigation rail branch. The second argument must be an
        // Integer, because it is unboxed before it is forwarded.
        switch (this.type) {
            case 0: {
                Function0 function0 = (Function0) this.function;
                Shape shape = (Shape) this.shapeOrInsets;
                List list = (List) this.listOrContent;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.LoadingIndicatorKt", "ContainedLoadingIndicator_Y0xEhic$lambda$0", function0, this.modifier, this.firstColor, this.secondColor, shape, list, this.changed, this.defaults, composer, intValue);
            }
            default: {
                Function3 function3 = (Function3) this.function;
                WindowInsets windowInsets = (WindowInsets) this.shapeOrInsets;
                Function3 function32 = (Function3) this.listOrContent;
                Composer composer2 = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.NavigationRailKt", "NavigationRail_qi6gXK8$lambda$1", this.modifier, this.firstColor, this.secondColor, function3, windowInsets, function32, this.changed, this.defaults, composer2, intValue);
            }
        }
    }
}
