/*
 * Equality helper plus a builder for strings such as Name{a=1, b=[x, y]}. toStringHelper names the
 * builder after the object's simple class name. The add methods append name/value nodes to a
 * singly linked list behind an empty sentinel head, and toString walks that list in insertion
 * order.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /**
     * Same reference, including both null, is equal; otherwise a.equals(b) decides, so a null a
     * with a non-null b is false.
     */
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {
        public final String className;
        public final ValueHolder head = new ValueHolder();
        /**
         * tail starts at the sentinel, so the first addValue links directly after head and
         * toString skips head itself.
         */
        public ValueHolder tail = head;

        public static final class ValueHolder {
            public String name;
            public Object value;
            public ValueHolder next;

            private ValueHolder() {
            }
        }

        private ToStringHelper(String className) {
            if (className != null) {
                this.className = className;
                return;
            }
            throw new NullPointerException();
        }

        public final void addBoolean(String name, boolean value) {
            addValue(String.valueOf(value), name);
        }

        public final void addInt(int value, String name) {
            addValue(String.valueOf(value), name);
        }

        public final void addValue(Object value, String name) {
            ValueHolder valueHolder = new ValueHolder();
            this.tail.next = valueHolder;
            this.tail = valueHolder;
            valueHolder.value = value;
            valueHolder.name = name;
        }

        @Override
        public final String toString() {
            StringBuilder builder = new StringBuilder(32);
            builder.append(this.className);
            builder.append('{');
            String separator = "";
            for (ValueHolder valueHolder = this.head.next; valueHolder != null; valueHolder = valueHolder.next) {
                Object value = valueHolder.value;
                builder.append(separator);
                String name = valueHolder.name;
                // A null name prints the bare value, e.g. 5 instead of n=5.
                if (name != null) {
                    builder.append(name);
                    builder.append('=');
                }
                // Arrays are wrapped in Object[] so deepToString also handles primitive and nested
                // arrays. Trimming the outer brackets turns "[[1, 2]]" into "[1, 2]"; a null value
                // prints as null.
                if (value == null || !value.getClass().isArray()) {
                    builder.append(value);
                } else {
                    String arrayString = Arrays.deepToString(new Object[]{value});
                    builder.append(arrayString, 1, arrayString.length() - 1);
                }
                // The separator is empty before the first entry only, giving Name{a=1, b=2}.
                separator = ", ";
            }
            builder.append('}');
            return builder.toString();
        }
    }
}
