/*
 * Checks whether a matched service implementation may take part in a binding and, if so, copies
 * state between function-style implementations and records the binding. updateAndRelease runs a
 * chain of version, level and type checks on a matched pair plus a remote function. At the first
 * failure it logs a tagged code to the optional listener and returns false; on success it syncs a
 * value and registers the binding. tryBind does a lighter version check and stores the result on
 * the request. Implementations are driven through Function.apply with a SparseArray holding a
 * command and a value.
 */
package com.lorradex.remote;

import android.util.Pair;
import android.util.SparseArray;

import com.lorradex.autoservice.AutoServiceManager;
import com.lorradex.autoservice.BindingRegistry;
import com.lorradex.autoservice.LogListener;
import com.lorradex.autoservice.Request2;
import com.lorradex.measure.FunctionMeasure;
import com.lorradex.meta.Metadata2;
import com.lorradex.util.AppLog;

import java.util.function.Function;

@Metadata2(data = {0, 1, 1246, 0x11})
public class RemoteServiceManager {
    public final LogListener listener;
    public final BindingRegistry serviceRegistry;

    public RemoteServiceManager(LogListener listener, BindingRegistry serviceRegistry) {
        this.listener = listener;
        this.serviceRegistry = serviceRegistry;
    }

    @SuppressWarnings("unchecked")
    public boolean updateAndRelease(Request2 request, Pair<Function, Object> match, Object remoteFunc, String phase) {
        // Each failed check returns false after logging one code for the phase: 7 for a missing
        // pair element or a non-Function, 5 below minVersion, 6 above maxVersion, and 8 when
        // requiredLevel exceeds the measured level.
        if (match.first == null || match.second == null) {
            if (listener != null) listener.logTagged(request, phase, 7);
            return false;
        }

        int remoteVer = FunctionMeasure.measure((Function) match.first, request.serviceName);
        if (remoteVer < request.minVersion) {
            if (listener != null) listener.logTagged(request, phase, 5);
            return false;
        }

        if (remoteVer > request.maxVersion) {
            if (listener != null) listener.logTagged(request, phase, 6);
            return false;
        }

        int objVer = FunctionMeasure.measureOf(match.first);
        if (request.requiredLevel > objVer) {
            if (listener != null) listener.logTagged(request, phase, 8);
            return false;
        }

        if (!(match.second instanceof Function) || !(remoteFunc instanceof Function)) {
            if (listener != null) listener.logTagged(request, phase, 7);
            return false;
        }

        // A throw while syncing skips recordBinding. Any throw is reported to the listener twice,
        // as an error and as tag 7, and the method returns false.
        try {
            syncService(request, (Function) match.second, (Function) remoteFunc);
            serviceRegistry.recordBinding(match.first, remoteFunc, request);
        } catch (Throwable t) {
            AppLog.logThrowable(AutoServiceManager.TAG, "updateAndReleaseRemoteService error", t);
            if (listener != null) listener.logError(7, request.serviceName, t);
            if (listener != null) listener.logTagged(request, phase, 7);
            return false;
        }

        return true;
    }

    // Binds only when the local version is at least minVersion and measureMax is not above maxVersion;
    // for example minVersion 2 and maxVersion 3 accept local 2 only if the max measure is 3 or less.
    public boolean tryBind(Request2 request, Function implFunc) {
        String name = request.serviceName;
        int localVer = FunctionMeasure.measure(implFunc, name);
        if (localVer < request.minVersion) {
            return false;
        }

        int highVer = FunctionMeasure.measureMax(implFunc, name);
        if (highVer > request.maxVersion) {
            return false;
        }

        // The score stored on the request is the local version measured for the service name.
        request.setScore(localVer);
        request.setFunction(implFunc);

        if (listener != null) {
            listener.logMetric(name, implFunc, request.maxVersion, localVer);
        }
        return true;
    }

    // Key 0 = command (-3: set value), key 1 = value
    private void sendSetValue(Function func, Object value) {
        if (func == null) return;
        SparseArray<Object> args = new SparseArray<>();
        args.put(0, -3);
        args.put(1, value);
        func.apply(args);
    }

    // Key 0 = command (-2: query value)
    private Object queryValue(Function func) {
        if (func == null) return null;
        SparseArray<Object> args = new SparseArray<>();
        args.put(0, -2);
        return func.apply(args);
    }

    private void syncService(Request2 request, Function localImpl, Function remoteImpl) {
        int[] bindIds = request.bindingIds;
        // bindingIds only gates the copy; a null or empty array skips it, and the ids themselves
        // are not read.
        if (bindIds == null || bindIds.length <= 0) return;

        Object currentVal = queryValue(localImpl);
        // A null query result means no set command is sent to the remote implementation.
        if (currentVal != null) {
            sendSetValue(remoteImpl, currentVal);
        }
    }
}
