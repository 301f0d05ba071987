/*
 * Reflection helpers that load a class by name, trying several class loaders in turn, and look up
 * a public method on it. Every lookup failure becomes null instead of an exception.
 */
package com.lorradex.util;

import android.text.TextUtils;

import com.lorradex.meta.Metadata2;

import java.lang.reflect.Method;

@Metadata2({0, 1, 316, 131})
public final class ReflectUtils {
    // Tries the context loader (or this class's loader when the thread has none), then this
    // class's loader, then Class.forName(className). Returns null only when all three throw
    // ClassNotFoundException.
    public static Class<?> forName(String className) {
        try {
            return Class.forName(className, true, getClassLoader());
        } catch (ClassNotFoundException e) {
            Class<?> c;
            try {
                c = Class.forName(className, true, ReflectUtils.class.getClassLoader());
            } catch (ClassNotFoundException e1) {
                try {
                    c = Class.forName(className);
                } catch (ClassNotFoundException e2) {
                    c = null;
                }
            }
            return c;
        }
    }

    public static Method getMethod(String className, String methodName, Class<?>... parameterTypes) {
        // Blank class or method names, an unloadable class, or any thrown error all yield null.
        // Class.getMethod finds public methods only, inherited ones included.
        if (!TextUtils.isEmpty(className) && !TextUtils.isEmpty(methodName)) {
            try {
                Class<?> c = forName(className);
                if (c != null) {
                    return c.getMethod(methodName, parameterTypes);
                }
            } catch (Throwable e) {}
        }
        return null;
    }

    private static ClassLoader getClassLoader() {
        ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
        return contextClassLoader == null ? ReflectUtils.class.getClassLoader() : contextClassLoader;
    }
}
