// Stand-in for the Pangle/CSJ SDK's result dispatcher base (not served by any registry): a dispatcher of one result
// type hands a load's result or error to its callback; with no ad, no load ever dispatches here.
package com.bytedance.sdk.openadsdk.core.base;

public abstract class BaseDispatcher<C, R> {
    /** The kind of result this dispatcher hands on. */
    public abstract int getType();

    public abstract void onSuccess(C callback, R result);

    public abstract void onError(C callback, int code, String message);
}
