/*
 * Wraps two floats as a one-argument function whose behaviour depends on a byte picked at
 * construction. Values 0 and 1 treat the argument as an InspectorInfo and pass it with both floats
 * to OffsetKt functions. Value 2 sends it to a PaddingKt lambda through
 * LibraryLambdasKt.callLibraryLambda and casts the result to Unit. Every other value treats the
 * argument as a Float and sends it with both floats to a ToggleFloatingActionButtonDefaults lambda
 * through the same helper.
 */
package unnamed;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.ToggleFloatingActionButtonDefaults;
import androidx.compose.ui.platform.InspectorInfo;

import kotlin.jvm.functions.Function1;

public final class InsetsModifierFactory implements Function1 {
    public final byte classId;
    /**
     * The two floats go in as the first two arguments in every branch, horizontal first.
     */
    public final float horizontal;
    public final float vertical;

    public InsetsModifierFactory(float sid, float sid2, byte b) {
        this.classId = b;
        this.horizontal = sid;
        this.vertical = sid2;
    }

    @Override
    public final Object invoke(Object layoutParameter) {
        switch (this.classId) {
            case 0: {
                InspectorInfo obj2 = (InspectorInfo) layoutParameter;
                float horizontal = this.horizontal;
                return OffsetKt.c(horizontal, this.vertical, obj2);
            }
            case 1: {
                InspectorInfo obj = (InspectorInfo) layoutParameter;
                float horizontal = this.horizontal;
                return OffsetKt.a(horizontal, this.vertical, obj);
            }
            case 2: {
                InspectorInfo obj3 = (InspectorInfo) layoutParameter;
                float horizontal = this.horizontal;
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.layout.PaddingKt", "padding_VpY3zN4$lambda$0", horizontal, this.vertical, obj3);
            }
            case 3:
                // Cases 3 and 4 and the call after the switch are identical, so any byte other
                // than 0, 1 or 2 behaves the same. The argument must be a non-null Float, or the
                // cast or the unboxing fails.
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "containerSize_YgX7TsA$lambda$0", this.horizontal, this.vertical, ((Float) layoutParameter).floatValue());
            case 4:
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "containerSize_YgX7TsA$lambda$0", this.horizontal, this.vertical, ((Float) layoutParameter).floatValue());
        }
        return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ToggleFloatingActionButtonDefaults", "containerSize_YgX7TsA$lambda$0", this.horizontal, this.vertical, ((Float) layoutParameter).floatValue());
    }
}
