/*
 * Holds two fixed lookup tables between the nine primitive Class objects, including void, and
 * their wrapper classes. Each table is the exact inverse of the other. For example,
 * primitiveToWrapper.get(int.class) gives Integer.class, and wrapperToPrimitive.get(Integer.class)
 * gives int.class. Both are built once in the static initializer and exposed as unmodifiable
 * views.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PrimitiveWrapperMaps {
    private PrimitiveWrapperMaps() {
    }

    public static final Map primitiveToWrapper;
    public static final Map wrapperToPrimitive;

    static {
        // LinkedHashMap keeps insertion order, so iteration runs boolean, byte, char, double,
        // float, int, long, short, void. With capacity 16 and the default 0.75 load factor, nine
        // entries never trigger a resize.
        final LinkedHashMap primitiveToWrapperMap = new LinkedHashMap(16);
        final LinkedHashMap wrapperToPrimitiveMap = new LinkedHashMap(16);
        primitiveToWrapperMap.put(Boolean.TYPE, Boolean.class);
        wrapperToPrimitiveMap.put(Boolean.class, Boolean.TYPE);
        primitiveToWrapperMap.put(Byte.TYPE, Byte.class);
        wrapperToPrimitiveMap.put(Byte.class, Byte.TYPE);
        primitiveToWrapperMap.put(Character.TYPE, Character.class);
        wrapperToPrimitiveMap.put(Character.class, Character.TYPE);
        primitiveToWrapperMap.put(Double.TYPE, Double.class);
        wrapperToPrimitiveMap.put(Double.class, Double.TYPE);
        primitiveToWrapperMap.put(Float.TYPE, Float.class);
        wrapperToPrimitiveMap.put(Float.class, Float.TYPE);
        primitiveToWrapperMap.put(Integer.TYPE, Integer.class);
        wrapperToPrimitiveMap.put(Integer.class, Integer.TYPE);
        primitiveToWrapperMap.put(Long.TYPE, Long.class);
        wrapperToPrimitiveMap.put(Long.class, Long.TYPE);
        primitiveToWrapperMap.put(Short.TYPE, Short.class);
        wrapperToPrimitiveMap.put(Short.class, Short.TYPE);
        primitiveToWrapperMap.put(Void.TYPE, Void.class);
        wrapperToPrimitiveMap.put(Void.class, Void.TYPE);
        // Wrapped so that put or remove through the public field throws
        // UnsupportedOperationException. A lookup of a class outside the nine, such as
        // String.class, returns null.
        primitiveToWrapper = Collections.unmodifiableMap(primitiveToWrapperMap);
        wrapperToPrimitive = Collections.unmodifiableMap(wrapperToPrimitiveMap);
    }
}
