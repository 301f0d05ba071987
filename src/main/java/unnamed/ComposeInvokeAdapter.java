/*
 * Wraps one of two material3 composable lambdas as a Function2 of a Composer and a boxed changed
 * value, so the captured arguments can be replayed later. Each constructor fixes kind and spreads
 * its eight captured values over the shared Object and boolean fields. invoke reads kind, casts
 * those fields back to the types that constructor stored, and passes them to
 * LibraryLambdasKt.callLibraryLambda, followed by the Composer and the unboxed Integer. The
 * library class and lambda name go with them, and the result is cast to Unit.
 */
package unnamed;

import androidx.compose.foundation.IndicationNodeFactory;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.AnalogTimePickerState;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeInvokeAdapter implements Function2 {

    /**
     * Selects the branch in invoke: 0 is set by the first constructor, 1 by the second.
     */
    public final byte kind;

    public ComposeInvokeAdapter(Modifier modifier, boolean enabled, MutableInteractionSource mutableInteractionSource, IndicationNodeFactory indicationNodeFactory, boolean checked, Function0 invoke, Function2 content, Function2 composable) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.interactionSource = mutableInteractionSource;
        this.indicationFactory = indicationNodeFactory;
        this.checked = checked;
        this.onClick = invoke;
        this.content = content;
        this.contentSlot = composable;
    }

    /**
     * Reuses the generically typed fields for time picker values. The requesters go into modifier,
     * interactionSource, content and contentSlot, the picker state into indicationFactory and the
     * FocusManager into onClick, so the field names do not describe what kind 1 holds.
     */
    public ComposeInvokeAdapter(FocusRequester focusRequester, FocusRequester focusRequester2, AnalogTimePickerState analogTimePickerState, boolean enabled, FocusManager focusManager, boolean checked, FocusRequester focusRequester3, FocusRequester focusRequester4) {
        this.kind = 1;
        this.modifier = focusRequester;
        this.interactionSource = focusRequester2;
        this.indicationFactory = analogTimePickerState;
        this.enabled = enabled;
        this.onClick = focusManager;
        this.checked = checked;
        this.content = focusRequester3;
        this.contentSlot = focusRequester4;
    }

    public final Object modifier;

    public final boolean enabled;

    public final Object interactionSource;

    public final Object indicationFactory;

    public final boolean checked;

    public final Object onClick;

    public final Object content;

    public final Object contentSlot;

    @Override
    public Object invoke(Object p1, Object p2) {
        // Any kind other than 0 takes the clock face branch. A field holding a different type than
        // the branch expects makes its cast throw ClassCastException.
        switch (this.kind) {
            case 0:
                Modifier modifier2 = (Modifier) this.modifier;
                boolean z = this.enabled;
                MutableInteractionSource mutableInteractionSource = (MutableInteractionSource) this.interactionSource;
                IndicationNodeFactory indicationNodeFactory = (IndicationNodeFactory) this.indicationFactory;
                boolean z2 = this.checked;
                Function0 invoke = (Function0) this.onClick;
                Function2 function2 = (Function2) this.content;
                Function2 function22 = (Function2) this.contentSlot;
                Composer composer = (Composer) p1;
                // A non-Integer second argument fails here on the cast, and a null one fails on
                // unboxing.
                int intValue = ((Integer) p2).intValue();
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TabKt", "LeadingIconTab_wqdebIU$lambda$0", modifier2, z, mutableInteractionSource, indicationNodeFactory, z2, invoke, function2, function22, composer, intValue);
            default:
                FocusRequester focusRequester = (FocusRequester) this.modifier;
                FocusRequester focusRequester2 = (FocusRequester) this.interactionSource;
                AnalogTimePickerState analogTimePickerState = (AnalogTimePickerState) this.indicationFactory;
                boolean z3 = this.enabled;
                FocusManager focusManager = (FocusManager) this.onClick;
                boolean z4 = this.checked;
                FocusRequester focusRequester3 = (FocusRequester) this.content;
                FocusRequester focusRequester4 = (FocusRequester) this.contentSlot;
                Composer composer2 = (Composer) p1;
                int intValue2 = ((Integer) p2).intValue();
                // Argument order follows the second constructor's parameters, so enabled goes
                // fourth here, after the picker state, rather than second as in kind 0.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "ClockFace$lambda$4$1$0$1", focusRequester, focusRequester2, analogTimePickerState, z3, focusManager, z4, focusRequester3, focusRequester4, composer2, intValue2);
        }
    }
}
