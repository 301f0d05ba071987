/*
 * Pairs a Class with an optional value. The public constructors that take a
 * DefaultConstructorMarker forward to private ones, and the two-class form leaves value null.
 */
package unnamed;

public class ClassTokenHolder {
    public final Class<?> type;
    /**
     * Unlike type, this field is mutable; it stays null when the holder is built from two classes.
     */
    public Object value;

    private ClassTokenHolder(Class<?> cls, Object obj) {
        this.type = cls;
        this.value = obj;
    }

    public ClassTokenHolder(Class cls, Class cls2, kotlin.jvm.internal.DefaultConstructorMarker access) {
        this(cls, cls2);
    }

    // Keeps only the type; the second class is not stored.
    private ClassTokenHolder(Class<?> cls, Class<?> cls2) {
        this.type = cls;
    }

    public ClassTokenHolder(Class cls, Object obj, kotlin.jvm.internal.DefaultConstructorMarker access) {
        this(cls, obj);
    }
}
