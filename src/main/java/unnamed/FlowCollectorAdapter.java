/*
 * Adapts a suspending two-argument function into a FlowCollector. The function runs once for each
 * emitted value, with the collector's continuation.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

public final class FlowCollectorAdapter implements FlowCollector {
    public final Function2 action;

    public FlowCollectorAdapter(Function2<Object, ? super Continuation<? super Unit>, ? extends Object> function2) {
        this.action = function2;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object t, Continuation continuation) {
        Object invokeSuspend = this.action.invoke(t, continuation);
        // The suspension marker is passed back so the caller suspends. Any other result is dropped
        // and replaced with Unit.
        return invokeSuspend == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? invokeSuspend : Unit.INSTANCE;
    }
}
