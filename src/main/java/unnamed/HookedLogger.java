/*
 * Wraps an IndexedStringCallback and forwards each onUpdate call to it. The shared
 * TraceHooks.hooks array is checked before the call, after a normal return, and in a finally block
 * when the delegate throws. While that array is null or empty, the call is a plain pass-through
 * and any exception from the delegate is rethrown unchanged.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public class HookedLogger implements IndexedStringCallback {
    public final IndexedStringCallback delegate;

    public HookedLogger(IndexedStringCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onUpdate(int i, String str) {
        AtomicReference atomicReference = TraceHooks.hooks;
        TraceHook[] traceHookArr = (TraceHook[]) atomicReference.get();
        if (traceHookArr != null && traceHookArr.length > 0) {
            TraceHook head = traceHookArr[0];
            throw null;
        }
        try {
            this.delegate.onUpdate(i, str);
        } catch (Throwable finalThrowable) {
            try {
                throw finalThrowable;
            } finally {
                TraceHook[] traceHookArr2 = (TraceHook[]) TraceHooks.hooks.get();
                if (traceHookArr2 != null && traceHookArr2.length > 0) {
                    TraceHook head2 = traceHookArr2[0];
                    throw null;
                }
            }
        }
        // The hooks are read from the AtomicReference again at each check, so a change made while
        // the delegate runs is seen by the later check.
        TraceHook[] traceHookArr3 = (TraceHook[]) atomicReference.get();
        if (traceHookArr3 != null && traceHookArr3.length > 0) {
            TraceHook head3 = traceHookArr3[0];
            throw null;
        }
    }
}
