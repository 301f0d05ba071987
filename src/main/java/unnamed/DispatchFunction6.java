/*
 * A Function6 that holds a target object and a kind byte; invoke forwards its six arguments to one
 * of three functions chosen by kind. Kinds 0 and 1 pass the target as a MovableContent to
 * MovableContentKt.o or MovableContentKt.c, with p5 as the Composer and p6 unboxed to an int.
 * Every other kind calls a SelectionManager lambda through LibraryLambdasKt, with the target as
 * the manager and each argument cast or unboxed to its typed parameter.
 */
package unnamed;

import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function6;

public final class DispatchFunction6 implements Function6 {
    public final byte kind;
    public final Object target;

    public DispatchFunction6(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        byte kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return MovableContentKt.o((MovableContent) target, p1, p2, p3, p4, (Composer) p5, ((Integer) p6).intValue());
            case 1:
                return MovableContentKt.c((MovableContent) target, p1, p2, p3, p4, (Composer) p5, ((Integer) p6).intValue());
            default:
                // p1 and p5 are unboxed, so a null in either throws NullPointerException; the
                // lambda's result must be a Boolean.
                return (Boolean) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.selection.SelectionManager", "_init_$lambda$3", (SelectionManager) target, ((Boolean) p1).booleanValue(), (LayoutCoordinates) p2, (Offset) p3, (Offset) p4, ((Boolean) p5).booleanValue(), (SelectionAdjustment) p6);
        }
    }
}
