/*
 * Holds static reflection lookup tables and converts density-independent pixels to physical pixels
 * using the display density of a context's resources.
 */
package com.lorradex.util;

import android.content.Context;

import com.lorradex.meta.Metadata2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

@Metadata2({0, 1, 316, 118})
public class DeviceUtils2 {
    public static Map<String, Method> methodCache = new HashMap<>();
    public static final HashMap<Class<?>, Class<?>> primitiveToWrapper = new HashMap<>();
    public static final Class<?>[] EMPTY_CLASSES;

    static {
        // Maps each primitive type, void included, to its wrapper class.
        primitiveToWrapper.put(boolean.class, Boolean.class);
        primitiveToWrapper.put(byte.class, Byte.class);
        primitiveToWrapper.put(char.class, Character.class);
        primitiveToWrapper.put(short.class, Short.class);
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(float.class, Float.class);
        primitiveToWrapper.put(void.class, Void.class);
        EMPTY_CLASSES = new Class[0];
    }

    // Adding 0.5 before truncation rounds positive results to nearest: dp 3 at density 2.625 gives
    // 7.875 + 0.5 = 8.375, returned as 8. Negative values truncate toward zero instead.
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
