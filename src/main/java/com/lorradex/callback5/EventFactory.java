/*
 * Registers a callback handler and builds an event registration from an event id and a method's
 * primary and secondary values. A null method returns null and skips the registration.
 */
package com.lorradex.callback5;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;
import com.lorradex.event.EventRegistration;
import com.lorradex.method.MethodInfo;
import com.lorradex.registry.CallbackRegistry;

import java.util.function.Function;

@Metadata2(value = {0, 1, 2039, 17})
public class EventFactory {
    public static EventRegistration create(int evt_ev_energy, MethodInfo method, Function<SparseArray<Object>, Object> handle) {
        if (method == null) {
            return null;
        }
        // 注册至事件回调
        CallbackRegistry.getInstance().register(handle);
        // Every non-null call registers the handler again before the registration object is built.
        final EventRegistration eventSend = new EventRegistration(evt_ev_energy, method.getPrimaryValue(), method.getSecondaryValue());
        return eventSend;
    }
}
