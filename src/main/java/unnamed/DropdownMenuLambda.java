/*
 * Captures every argument of a Material3 exposed dropdown menu composable, so it can run later as
 * a two-argument function taking a Composer and an int. invoke passes the stored values, in one
 * fixed order, to LibraryLambdasKt.callLibraryLambda. That call names its target by class and
 * method strings. The type byte picks one of two library lambdas, and the result is cast to Unit.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollState;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DropdownMenuLambda implements Function2 {
    /**
     * Selects the target: 0 uses the ExposedDropdownMenuBoxScope lambda, any other value the
     * ExposedDropdownMenuKt one.
     */
    public final byte type;
    public final long backgroundColor;
    public final Modifier modifier;
    public final boolean expanded;
    public final float verticalPadding;
    public final float horizontalPadding;
    public final Shape shape;
    public final Function3 content;
    public final boolean enabled;
    /**
     * changed, changed1 and changed2 are passed through unchanged as the last stored arguments;
     * nothing here reads them.
     */
    public final int changed;
    public final ExposedDropdownMenuBoxScope scope;
    public final BorderStroke border;
    public final int changed1;
    public final int changed2;
    public final Function0 onClick;
    public final ScrollState scrollState;

    /**
     * The parameter order differs from the field order; invoke reads fields by name, so only the
     * order at the call below matters.
     */
    public DropdownMenuLambda(final ExposedDropdownMenuBoxScope scope, final boolean enabled, final Function0 onClick, final Modifier modifier, final ScrollState scrollState, final boolean expanded, final Shape shape, final long backgroundColor, final float horizontalPadding, final float verticalPadding, final BorderStroke border, final Function3 content, final int changed, final int changed1, final int changed2, final byte type) {
        this.type = type;
        this.scope = scope;
        this.enabled = enabled;
        this.onClick = onClick;
        this.modifier = modifier;
        this.scrollState = scrollState;
        this.expanded = expanded;
        this.shape = shape;
        this.backgroundColor = backgroundColor;
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.border = border;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // type is final, so a given instance always calls the same lambda.
        switch (this.type) {
            default: {
                // o must be a Composer and o2 an Integer, or the casts throw; the argument order
                // must match the named lambda's parameters, since only strings identify it.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuKt", "ExposedDropdownMenu_kbRbctU$lambda$5", this.scope, this.enabled, this.onClick, this.modifier, this.scrollState, this.expanded, this.shape, this.backgroundColor, this.horizontalPadding, this.verticalPadding, this.border, this.content, this.changed, this.changed1, this.changed2, (Composer)o, (int)o2);
            }
            case 0: {
                // Same arguments as the default branch, sent to the lambda declared on
                // ExposedDropdownMenuBoxScope.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ExposedDropdownMenuBoxScope", "ExposedDropdownMenu_vNxi1II$lambda$0", this.scope, this.enabled, this.onClick, this.modifier, this.scrollState, this.expanded, this.shape, this.backgroundColor, this.horizontalPadding, this.verticalPadding, this.border, this.content, this.changed, this.changed1, this.changed2, (Composer)o, (int)o2);
            }

        }
    }
}
