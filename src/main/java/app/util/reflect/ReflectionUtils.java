package app.util.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class ReflectionUtils {
    /**
     * Keys come from buildCacheKey and access is guarded by locking the map itself. Null results
     * are stored too, but a null hit still reruns the search.
     */
    public static final Map<String, Field> fieldCache = new HashMap();

    /**
     * Null for a null class; otherwise interfaces of the class and all its superclasses, first
     * seen first, without duplicates.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        collectInterfaces(cls, linkedHashSet);
        return new ArrayList(linkedHashSet);
    }

    /**
     * A false add() skips an interface already seen, which stops repeat walks of shared
     * super-interfaces.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> hashSet) {
        while (cls != null) {
            for (Class<?> cLs : cls.getInterfaces()) {
                if (hashSet.add(cLs)) {
                    collectInterfaces(cLs, hashSet);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Looks in cls only, not superclasses. Non-public fields are returned only when z is true,
     * after setAccessible.
     */
    public static Field findDeclaredField(Class<?> cls, String str, boolean z) {
        try {
            Field declaredField = cls.getDeclaredField(str);
            if (isPublicNonSynthetic(declaredField)) {
                return declaredField;
            }
            if (z) {
                declaredField.setAccessible(true);
                return declaredField;
            }
            return null;
        } catch (NoSuchFieldException unused) {
            return null;
        }
    }

    public static boolean isPublicNonSynthetic(Member member) {
        return member != null && Modifier.isPublic(member.getModifiers()) && !member.isSynthetic();
    }

    /**
     * True when none of the public, private or protected bits (1, 2, 4) is set.
     */
    public static boolean isPackagePrivate(int i) {
        return (i & 7) == 0;
    }

    // Searches the class hierarchy, then public interface fields, and caches the result.
    public static Field findField(Class<?> cls, String str, boolean z) {
        Object obj;
        String cacheKey = buildCacheKey(cls, str);
        Map<String, Field> map = fieldCache;
        synchronized (map) {
            obj = (Field) map.get(cacheKey);
        }
        if (obj != null) {
            // The cached Field is shared, so opening access here affects every later caller with
            // the same key.
            if (z && !((Field) obj).isAccessible()) {
                ((Field) obj).setAccessible(true);
            }
            return (Field) obj;
        }
        // The nearest declaration wins, so a subclass field hides one of the same name further up;
        // non-public ones are skipped unless z.
        for (Class<?> superclass = cls; superclass != null; superclass = superclass.getSuperclass()) {
            try {
                Field declaredField = superclass.getDeclaredField(str);
                if (!Modifier.isPublic(declaredField.getModifiers())) {
                    if (!z) {
                        continue;
                    } else {
                        declaredField.setAccessible(true);
                    }
                }
                Map<String, Field> map2 = fieldCache;
                synchronized (map2) {
                    map2.put(cacheKey, declaredField);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
            }
        }
        Field field = null;
        // Each hit overwrites field and misses keep it, so the last interface declaring the name
        // wins.
        for (Class<?> cls2 : getAllInterfaces(cls)) {
            try {
                field = cls2.getField(str);
            } catch (NoSuchFieldException unused2) {
            }
        }
        Map<String, Field> map3 = fieldCache;
        synchronized (map3) {
            map3.put(cacheKey, field);
        }
        return field;
    }

    /**
     * Any failure, such as an unknown class name, is printed and returned as null.
     */
    public static Field findFieldByName(String str, String str2, boolean z) {
        try {
            return findDeclaredField(Class.forName(str), str2, z);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * For example, String and "value" give "class java.lang.String#value".
     */
    public static String buildCacheKey(Class<?> cls, String str) {
        return cls.toString() + "#" + str;
    }

    /**
     * Throws NullPointerException when obj is null or no field matches, because readField then
     * gets a null Field.
     */
    public static Object getFieldValue(Object obj, String str, boolean z) throws IllegalAccessException {
        return readField(findField(obj.getClass(), str, z), obj, z);
    }

    /**
     * Looks up with access forced, so non-public fields are found and written.
     */
    public static void setFieldValue(Object obj, String str, Object obj2) throws IllegalAccessException {
        setFieldValueWithFlag(obj, str, obj2, true);
    }

    public static void setFieldValueWithFlag(Object obj, String str, Object obj2, boolean z) throws IllegalAccessException {
        writeField(findField(obj.getClass(), str, z), obj, obj2, z);
    }

    /**
     * With z false, only public members of package-private classes are opened; anything else faces
     * normal access checks.
     */
    public static Object readField(Field field, Object obj, boolean z) throws IllegalAccessException {
        if (z && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            makeAccessible(field);
        }
        return field.get(obj);
    }

    public static void writeField(Field field, Object obj, Object obj2, boolean z) throws IllegalAccessException {
        if (z && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            makeAccessible(field);
        }
        field.set(obj, obj2);
    }

    /**
     * True only when this call opened access; an object that is already accessible gives false.
     */
    public static boolean makeAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            Member member = (Member) accessibleObject;
            if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackagePrivate(member.getDeclaringClass().getModifiers())) {
                try {
                    accessibleObject.setAccessible(true);
                    return true;
                } catch (SecurityException e) {
                    return false;
                }
            }
        }
        return false;
    }
}
