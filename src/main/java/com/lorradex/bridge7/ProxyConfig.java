/*
 * Wraps a CommandRunner so a string-array command can run either on a local delegate or through a
 * Function using the SparseArray protocol, with slot 0 carrying the code. run prefers the
 * delegate; otherwise it sends code 1 with the array in slot 1 and returns the remote reply
 * unchanged. Construction, host registration, backend switching and equality follow the same
 * pattern as ProxyAdRequest.
 */
package com.lorradex.bridge7;

import android.util.SparseArray;

import com.lorradex.meta.Metadata2;

import java.util.function.Function;

@Metadata2(value = {0, 1, 1817, 607})
public class ProxyConfig implements CommandRunner, Function {
    public Object host;
    // Preferred backend; cleared only by command -4, after which run goes to remote.
    public volatile CommandRunner delegate;
    public volatile Function remote;

    public ProxyConfig(CommandRunner commandRunner) {
        this.delegate = commandRunner;
        if (commandRunner != null && (commandRunner instanceof Function)) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            ((Function) commandRunner).apply(args);
        }
    }

    // The function receives this proxy through command -6 during construction, while delegate is
    // still null.
    public ProxyConfig(Function function) {
        this.remote = function;
        if (function != null) {
            SparseArray args = new SparseArray();
            args.put(0, -6);
            args.put(1, this);
            function.apply(args);
        }
    }

    // Command codes: -6 registers the host, -5 returns the backing object, -4 switches to a remote function
    @Override
    public Object apply(Object obj) {
        // Commands are ignored, returning null, whenever delegate is null.
        if (delegate == null) {
            return null;
        }
        if (!(obj instanceof SparseArray)) {
            return null;
        }
        SparseArray sparseArray = (SparseArray) obj;
        Object command = sparseArray.get(0);
        if (!(command instanceof Integer)) {
            return null;
        }
        int intValue = ((Number) command).intValue();
        if (intValue == -6) {
            host = sparseArray.get(1);
            return null;
        } else if (intValue == -5) {
            return delegate != null ? delegate : remote;
        } else if (intValue == -4) {
            // A null slot 1 changes nothing; a value that is not a Function throws
            // ClassCastException.
            Object function = sparseArray.get(1);
            if (function != null) {
                remote = (Function) function;
                delegate = null;
            }
            return null;
        } else if (intValue != 1) {
            return null;
        } else {
            // Slot 1 must be a String[] or null; any other type throws ClassCastException.
            return run((String[]) sparseArray.get(1));
        }
    }

    // Equal to anything that equals the backing object, checked remote before delegate; identity
    // is used only when neither is set.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        Object target;
        if (remote != null) {
            target = remote;
        } else {
            if (delegate == null) {
                return this == obj;
            }
            target = delegate;
        }
        return obj.equals(target);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the backing object, or uses the identity hash when there is
        // none.
        return (remote != null ? remote : delegate != null ? delegate : Integer.valueOf(super.hashCode())).hashCode();
    }

    @Override
    public Object run(String[] strArr) {
        // Read once into a local so a concurrent switch cannot null it between the check and the
        // call.
        CommandRunner commandRunner = delegate;
        if (commandRunner != null) {
            return commandRunner.run(strArr);
        }
        SparseArray args = new SparseArray();
        args.put(0, 1);
        args.put(1, strArr);
        Function function = remote;
        if (function != null) {
            return function.apply(args);
        }
        // Reached only when neither backend is set; a null array is still forwarded when a backend
        // exists.
        return null;
    }
}
