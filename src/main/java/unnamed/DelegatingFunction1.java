/*
 * A one-argument callback that holds up to five captured values and, on invoke, passes them plus
 * its argument to one of five library lambdas selected by the kind byte. The fields are first
 * copied into locals. Each case then casts them to the parameter types its target expects and
 * calls LibraryLambdasKt.callLibraryLambda with the target's class and lambda name. The caller
 * must match the kind to the captured types, because nothing is checked before the casts.
 */
package unnamed;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.internal.CalendarMonth;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;

import kotlinx.coroutines.CoroutineScope;

public final class DelegatingFunction1 implements Function1 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Each argument fills the field of the same name. Each case casts them in this order, so
     * swapping positions causes a ClassCastException at invoke time.
     */
    public DelegatingFunction1(Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The locals map to fields as obj6 first, obj5 second, obj4 third, obj3 fourth and obj2
        // fifth. The invoke argument obj is always passed last.
        byte b = this.kind;
        Object obj2 = this.fifth;
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (b) {
            case 0:
                // Kind 0 runs inside a disposable effect for an activity-result launcher. The
                // argument is the DisposableEffectScope, and the result is cast to
                // DisposableEffectResult, the value such an effect must return.
                return (androidx.compose.runtime.DisposableEffectResult) LibraryLambdasKt.callLibraryLambda("androidx.activity.compose.ActivityResultRegistryKt", "rememberLauncherForActivityResult$lambda$4$0", (ActivityResultLauncherHolder) obj6, (ActivityResultRegistry) obj5, (String) obj4, (ActivityResultContract) obj3, (State) obj2, (DisposableEffectScope) obj);
            case 1:
                // Kind 1 builds an AnchoredDraggableState from within the companion's Saver. The
                // argument reaches the target uncast, as a plain Object.
                return (androidx.compose.foundation.gestures.AnchoredDraggableState) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.gestures.AnchoredDraggableState$Companion", "Saver$lambda$7", (Function1) obj6, (Function0) obj5, (AnimationSpec) obj4, (DecayAnimationSpec) obj3, (Function1) obj2, obj);
            case 2:
                // Kind 2 receives a LegacyTextInputMethodRequest as its argument and returns Unit.
                // The two Function1 values go in fourth then fifth position, so swapping them at
                // construction would swap their roles in the target.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter", "startInput$lambda$0", (TextFieldValue) obj6, (AndroidLegacyPlatformTextInputServiceAdapter) obj5, (ImeOptions) obj4, (Function1) obj3, (Function1) obj2, (LegacyTextInputMethodRequest) obj);
            case 3:
                // Kind 3 takes an Integer argument, with a coroutine scope, mutable state, list
                // state, IntRange and CalendarMonth captured.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.DatePickerKt", "DatePickerContent$lambda$6$4$1$1$0$0", (CoroutineScope) obj6, (MutableState) obj5, (LazyListState) obj4, (IntRange) obj3, (CalendarMonth) obj2, (Integer) obj);
            default:
                // Any kind above 3 reaches this branch, where the argument is the ContentDrawScope
                // being drawn into.
                return (kotlin.Unit) LibraryLambdasKt.callLibraryLambda("androidx.compose.foundation.text.TextFieldCursorKt", "cursor$lambda$0$2$0", (CursorAnimationState) obj6, (OffsetMapping) obj5, (TextFieldValue) obj4, (LegacyTextFieldState) obj3, (Brush) obj2, (ContentDrawScope) obj);
        }
    }
}
