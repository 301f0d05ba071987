/*
 * A zero-argument function that uses a byte tag to pass a lazy list state and a coroutine scope to
 * one of four static helpers from the date picker and date range picker files, and returns their
 * result. Tags 0 and 1 return the helper's value as it is. Tag 2 and every other tag box a boolean
 * result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class ListScrollInvoker implements Function0 {
    public final byte type;
    public final LazyListState state;
    public final CoroutineScope scope;

    public ListScrollInvoker(LazyListState lazyListState, CoroutineScope coroutineScope, byte type) {
        this.type = type;
        this.state = lazyListState;
        this.scope = coroutineScope;
    }

    /**
     * Sets the same fields as the other constructor, with the arguments in reverse order, so both
     * give the same behaviour for the same inputs.
     */
    public ListScrollInvoker(CoroutineScope coroutineScope, LazyListState lazyListState, byte type) {
        this.type = type;
        this.scope = coroutineScope;
        this.state = lazyListState;
    }

    @Override
    public final Object invoke() {
        byte type = this.type;
        CoroutineScope coroutineScope = this.scope;
        LazyListState lazyListState = this.state;
        // Tags 0 and 1 use date picker helpers; tag 2 and the default use date range picker
        // helpers.
        switch (type) {
            case 0:
                return DatePickerKt.s(lazyListState, coroutineScope);
            case 1:
                return DatePickerKt.p0(lazyListState, coroutineScope);
            case 2:
                return Boolean.valueOf(DateRangePickerKt.f(lazyListState, coroutineScope));
            default:
                return Boolean.valueOf(DateRangePickerKt.d(lazyListState, coroutineScope));
        }
    }
}
