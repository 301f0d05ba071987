/*
 * Finds Field objects by name through reflection and reads or writes them on a target. findField
 * walks the class chain, then falls back to public fields of the interfaces gathered by
 * getAllInterfaces. It stores each result in the shared fieldCache, locking the map for every
 * access. getFieldValue and setFieldValue pair findField with readField or writeField. Those open
 * access with setAccessible when forceAccess is set, or through makeAccessible otherwise.
 * findDeclaredField and findFieldByName skip the cache and look in one class only.
 */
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
     * Keyed by the string from buildCacheKey; HashMap itself is unsynchronized, hence the locks
     * around each get and put.
     */
    public static final Map<String, Field> fieldCache = new HashMap();

    /**
     * Returns null for a null class; otherwise each interface once, in first-seen order, from cls,
     * its superclasses and the interfaces those extend.
     */
    public static List<Class<?>> getAllInterfaces(Class<?> cls) {
        if (cls == null) {
            return null;
        }
        // A LinkedHashSet keeps discovery order, which findField relies on when several interfaces
        // declare the same name.
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        collectInterfaces(cls, linkedHashSet);
        return new ArrayList(linkedHashSet);
    }

    /**
     * For an interface, getSuperclass is null, so the loop runs once and only recursion climbs
     * super-interfaces; the add check stops a diamond-shaped hierarchy from being walked twice.
     */
    public static void collectInterfaces(Class<?> cls, HashSet<Class<?>> seen) {
        while (cls != null) {
            for (Class<?> iface : cls.getInterfaces()) {
                if (seen.add(iface)) {
                    collectInterfaces(iface, seen);
                }
            }
            cls = cls.getSuperclass();
        }
    }

    /**
     * Looks in cls only, not superclasses. Non-public fields are returned only when forceAccess is
     * true, after setAccessible.
     */
    public static Field findDeclaredField(Class<?> cls, String fieldName, boolean forceAccess) {
        try {
            Field declaredField = cls.getDeclaredField(fieldName);
            // Public, non-synthetic fields come back without any change to their accessibility.
            if (isPublicNonSynthetic(declaredField)) {
                return declaredField;
            }
            if (forceAccess) {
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

    public static boolean isPackagePrivate(int modifiers) {
        // The low three modifier bits are PUBLIC (1), PRIVATE (2) and PROTECTED (4); for a
        // final-only class, 0x10 & 7 is 0, so it counts as package-private.
        return (modifiers & 7) == 0;
    }

    // Searches the class hierarchy, then public interface fields, and caches the result.
    public static Field findField(Class<?> cls, String fieldName, boolean forceAccess) {
        Field cachedField;
        String cacheKey = buildCacheKey(cls, fieldName);
        Map<String, Field> map = fieldCache;
        // The lock covers only the read; the search below runs unlocked, so two threads may search
        // the same key and both store the result.
        synchronized (map) {
            cachedField = map.get(cacheKey);
        }
        if (cachedField != null) {
            // A cached field may come from a call without forceAccess, so access is opened here
            // when this caller asks for it.
            if (forceAccess && !cachedField.isAccessible()) {
                cachedField.setAccessible(true);
            }
            return cachedField;
        }
        // The nearest declaration wins, so a subclass field hides one of the same name further up;
        // non-public ones are skipped unless forceAccess.
        for (Class<?> superclass = cls; superclass != null; superclass = superclass.getSuperclass()) {
            try {
                Field declaredField = superclass.getDeclaredField(fieldName);
                if (!Modifier.isPublic(declaredField.getModifiers())) {
                    if (!forceAccess) {
                        // Moving on lets a public field of the same name higher up be found, e.g.
                        // a private x in cls is passed over for a public x in its superclass.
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
        // cls is non-null here, since buildCacheKey already called toString on it. A later
        // interface match overwrites an earlier one, so the last declaring interface in order
        // wins.
        for (Class<?> iface : getAllInterfaces(cls)) {
            try {
                field = iface.getField(fieldName);
            } catch (NoSuchFieldException unused2) {
            }
        }
        Map<String, Field> map3 = fieldCache;
        synchronized (map3) {
            // A miss stores null, which get cannot tell apart from no entry, so later calls for
            // that key search again.
            map3.put(cacheKey, field);
        }
        return field;
    }

    public static Field findFieldByName(String className, String fieldName, boolean forceAccess) {
        try {
            // Any Throwable, such as ClassNotFoundException or a SecurityException from
            // setAccessible, is printed and returned as null.
            return findDeclaredField(Class.forName(className), fieldName, forceAccess);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public static String buildCacheKey(Class<?> cls, String fieldName) {
        // Uses Class.toString, so keys look like "class app.model.search.TagGroup#tags" and a
        // class and an interface of one name stay distinct.
        return cls.toString() + "#" + fieldName;
    }

    /**
     * Throws NullPointerException when target is null or no field matches, because readField then
     * gets a null Field.
     */
    public static Object getFieldValue(Object target, String fieldName, boolean forceAccess) throws IllegalAccessException {
        return readField(findField(target.getClass(), fieldName, forceAccess), target, forceAccess);
    }

    public static void setFieldValue(Object target, String fieldName, Object value) throws IllegalAccessException {
        // Always forces access, so private fields can be written.
        setFieldValueWithFlag(target, fieldName, value, true);
    }

    public static void setFieldValueWithFlag(Object target, String fieldName, Object value, boolean forceAccess) throws IllegalAccessException {
        writeField(findField(target.getClass(), fieldName, forceAccess), target, value, forceAccess);
    }

    /**
     * With forceAccess false, only public members of package-private classes are opened; anything else faces
     * normal access checks.
     */
    public static Object readField(Field field, Object target, boolean forceAccess) throws IllegalAccessException {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            makeAccessible(field);
        }
        return field.get(target);
    }

    /**
     * Follows the same access rule as readField; for a static field, Field.set ignores target.
     */
    public static void writeField(Field field, Object target, Object value, boolean forceAccess) throws IllegalAccessException {
        if (forceAccess && !field.isAccessible()) {
            field.setAccessible(true);
        } else {
            makeAccessible(field);
        }
        field.set(target, value);
    }

    /**
     * Returns true only when it opened the object itself; a null or already-accessible object
     * returns false. The cast holds for Field, Method and Constructor, which all implement Member.
     */
    public static boolean makeAccessible(AccessibleObject accessibleObject) {
        if (accessibleObject != null && !accessibleObject.isAccessible()) {
            Member member = (Member) accessibleObject;
            if (!accessibleObject.isAccessible() && Modifier.isPublic(member.getModifiers()) && isPackagePrivate(member.getDeclaringClass().getModifiers())) {
                try {
                    accessibleObject.setAccessible(true);
                    return true;
                } catch (SecurityException e) {
                    // The failure is reported as false, leaving the later get or set to face
                    // normal access checks.
                    return false;
                }
            }
        }
        return false;
    }
}
