/*
 * A single no-argument function class stands in for five library lambdas. The type byte chooses
 * the lambda, which is fed from three generic slots: target, value and index. invoke casts target
 * and value to the types the chosen lambda expects and passes them, with index, to
 * LibraryLambdasKt.callLibraryLambda by class and method name. Type 0 serves an EnumDescriptor
 * element lambda, 1 an Http2Connection push request, 2 a Regex findAll step, 3 a scroll field
 * lambda, and anything else a TimePicker time selector.
 */
package unnamed;

import androidx.compose.material3.ScrollFieldKt;
import androidx.compose.material3.ScrollFieldState;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.internal.EnumDescriptor;

import okhttp3.internal.http2.Http2Connection;

public final class SwitchFunction0 implements Function0 {
    public final byte type;
    public final Object value;
    public final Object target;
    public final int index;

    /**
     * This constructor and the next store the same fields and differ only in parameter order, so
     * call sites may pass index first or third.
     */
    public SwitchFunction0(final Object target, final Object value, final int n, final byte type) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.index = n;
    }

    public SwitchFunction0(final int n, final Object target, final Object value, final byte type) {
        this.type = type;
        this.index = n;
        this.target = target;
        this.value = value;
    }

    /**
     * Fixes type 1 and stores the connection as target and the list as value, matching the casts
     * case 1 performs.
     */
    public SwitchFunction0(final Http2Connection http2Connection, final int n, final List list) {
        this.type = 1;
        this.target = http2Connection;
        this.index = n;
        this.value = list;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            // Casts throw ClassCastException when target or value do not match the branch; here
            // target must be a TimePickerState and value a Function0.
            default: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.TimePickerKt", "TimeSelector_iO60bNI$lambda$3$0", this.index, (TimePickerState)this.target, (Function0)this.value);
            }
            case 3: {
                return LibraryLambdasKt.callLibraryLambda("androidx.compose.material3.ScrollFieldKt", "ScrollFieldImpl_V_95POc$lambda$5$1$0", (CoroutineScope)this.target, (ScrollFieldState)this.value, this.index);
            }
            case 2: {
                // Type 2 needs a Regex target and a CharSequence value, and its result is cast to
                // MatchResult.
                return ((kotlin.text.MatchResult) LibraryLambdasKt.callLibraryLambda("kotlin.text.Regex", "findAll$lambda$0", (Regex)this.target, (CharSequence)this.value, this.index));
            }
            case 1: {
                return LibraryLambdasKt.callLibraryLambda("okhttp3.internal.http2.Http2Connection", "pushRequestLater$lambda$1", (Http2Connection)this.target, this.index, (List)this.value);
            }
            case 0: {
                // Here target is the String and value the EnumDescriptor, the reverse of the Regex
                // case.
                return LibraryLambdasKt.callLibraryLambda("kotlinx.serialization.internal.EnumDescriptor", "elementDescriptors_delegate$lambda$0", this.index, (String)this.target, (EnumDescriptor)this.value);
            }

        }
    }
}
