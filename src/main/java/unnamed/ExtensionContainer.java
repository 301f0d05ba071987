/*
 * Holds a map of extra fields and supplies static helpers that size and write a single field value
 * according to its field type. computeFieldSize and writeField switch over the same type ordinals
 * case for case: a tag built from the field number comes first, then the value, with strings, byte
 * arrays and case-10 messages counted with a length before their bytes. The container starts
 * mutable, and makeImmutable locks its BoundedMap. Equality and hashing depend only on that map.
 */
package unnamed;

import com.xingin.xhssharesdk.a.b0$c;
import com.xingin.xhssharesdk.a.c0$a;
import com.xingin.xhssharesdk.a.c0$a$a;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class ExtensionContainer {
    public static final int DEFAULT_VALUE;
    public final BoundedMap fields;
    /**
     * Set only when makeImmutable completes; it stays false when makeImmutable returns early
     * because the map still holds entries.
     */
    public boolean immutable;

    static {
        DEFAULT_VALUE = 0;
        new ExtensionContainer(0);
    }

    /**
     * Builds a mutable container backed by a BoundedMap created with 16; the int constructor
     * passes 0 instead and locks the container at once.
     */
    public ExtensionContainer() {
        int m = SortedArrayMap.ZERO;
        this.fields = new BoundedMap(16);
    }

    public ExtensionContainer(int i) {
        int m = SortedArrayMap.ZERO;
        this.fields = new BoundedMap(0);
        makeImmutable();
    }

    /**
     * Returns the tag bytes plus the value bytes for one field. str is cast to whatever runtime
     * type the ordinal expects (Double, Long, Integer, message, byte[] and so on), so a value of a
     * mismatched type throws ClassCastException.
     */
    public static int computeFieldSize(c0$a$a fieldType, int number, String str) {
        int tagSize = com.xingin.xhssharesdk.a.g.j(number);
        // A group is written with both a start tag and an end tag, so its tag size counts twice.
        if (fieldType == c0$a.GROUP) {
            tagSize <<= 1;
        }
        int ordinal = fieldType.ordinal();
        // 8 is the default data size, kept by cases 0, 5 and 15, which only null-check their
        // value.
        int dataSize = 8;
        int length;
        switch (ordinal) {
            case 0:
                ((Double) (Object) str).getClass();
                break;
            case 1:
                ((Float) (Object) str).getClass();
                dataSize = 4;
                break;
            case 2:
                dataSize = com.xingin.xhssharesdk.a.g.d((Long) (Object) str);
                break;
            case 3:
                dataSize = com.xingin.xhssharesdk.a.g.d((Long) (Object) str);
                break;
            case 4:
                dataSize = com.xingin.xhssharesdk.a.g.b((Integer) (Object) str);
                break;
            case 5:
            case 15:
                ((Long) (Object) str).getClass();
                break;
            case 6:
            case 14:
                ((Integer) (Object) str).getClass();
                dataSize = 4;
                break;
            case 7:
                ((Boolean) (Object) str).getClass();
                dataSize = 1;
                break;
            case 8:
                try {
                    // When the encoder throws b0$c, the size falls back to the byte length under
                    // TextEncoding.CHARSET; the result is g.q of the length plus the length
                    // itself.
                    length = Utf8Encoder.encodedLength(str);
                } catch (b0$c e) {
                    length = str.getBytes(TextEncoding.CHARSET).length;
                }
                dataSize = com.xingin.xhssharesdk.a.g.q(length) + length;
                break;
            case 9:
                dataSize = ((EncodableMessage) (Object) str).computeSize();
                break;
            case 10:
                // A message here carries a length prefix: g.q of its computed size plus that size,
                // whereas case 9 counts the message size alone.
                length = ((EncodableMessage) (Object) str).computeSize();
                dataSize = com.xingin.xhssharesdk.a.g.q(length) + length;
                break;
            case 11:
                length = ((byte[]) (Object) str).length;
                dataSize = com.xingin.xhssharesdk.a.g.q(length) + length;
                break;
            case 12:
                dataSize = com.xingin.xhssharesdk.a.g.q((Integer) (Object) str);
                break;
            case 13:
                dataSize = com.xingin.xhssharesdk.a.g.b((Integer) (Object) str);
                break;
            case 16: {
                // ZigZag maps signed values to unsigned ones before sizing. For -1, (-1 << 1) ^
                // (-1 >> 31) is -2 ^ -1 = 1, and for 1 the result is 2, so small negatives stay
                // small.
                int intValue = (Integer) (Object) str;
                dataSize = com.xingin.xhssharesdk.a.g.q((intValue << 1) ^ (intValue >> 31));
                break;
            }
            case 17: {
                long longValue = (Long) (Object) str;
                dataSize = com.xingin.xhssharesdk.a.g.d((longValue << 1) ^ (longValue >> 63));
                break;
            }
            // Any ordinal above 17 ends in Unreachable.fail, and 0 is returned only if that call
            // returns.
            default:
                Unreachable.fail("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        return tagSize + dataSize;
    }

    /**
     * Writes one field the way computeFieldSize counts it: output.l receives the field number with
     * fieldType.b_4, then the value follows.
     */
    public static void writeField(com.xingin.xhssharesdk.a.g output, c0$a$a fieldType, int number, String str) {
        if (fieldType == c0$a.GROUP) {
            // Groups do not use b_4; the message is framed by l(number, 3) before it and l(number,
            // 4) after it.
            EncodableMessage groupMessage = (EncodableMessage) (Object) str;
            output.l(number, 3);
            groupMessage.writeTo(output);
            output.l(number, 4);
            return;
        }
        output.l(number, fieldType.b_4);
        switch (fieldType.ordinal()) {
            case 0:
                // Floating values go out as their raw IEEE bits, so NaN payloads are kept as they
                // are.
                output.n(Double.doubleToRawLongBits(((Double) (Object) str).doubleValue()));
                return;
            case 1:
                output.s(Float.floatToRawIntBits(((Float) (Object) str).floatValue()));
                return;
            case 2:
                output.t(((Long) (Object) str).longValue());
                return;
            case 3:
                output.t(((Long) (Object) str).longValue());
                return;
            case 4:
                output.u(((Integer) (Object) str).intValue());
                return;
            case 5:
                output.n(((Long) (Object) str).longValue());
                return;
            case 6:
                output.s(((Integer) (Object) str).intValue());
                return;
            case 7:
                output.e((byte) (((Boolean) (Object) str).booleanValue() ? 1 : 0));
                return;
            case 8:
                output.o(str);
                return;
            case 9:
                ((EncodableMessage) (Object) str).writeTo(output);
                return;
            case 10:
                EncodableMessage message = (EncodableMessage) (Object) str;
                // The computed size is written before the message body, which is the same prefix
                // that case 10 counts in computeFieldSize.
                output.v(message.computeSize());
                message.writeTo(output);
                return;
            case 11:
                int length = ((byte[]) (Object) str).length;
                output.v(length);
                for (byte b : (byte[]) (Object) str) {
                    output.e(b);
                }
                return;
            case 12:
                output.v(((Integer) (Object) str).intValue());
                return;
            case 13:
                output.u(((Integer) (Object) str).intValue());
                return;
            case 14:
                output.s(((Integer) (Object) str).intValue());
                return;
            case 15:
                output.n(((Long) (Object) str).longValue());
                return;
            case 16:
                // Uses the same ZigZag mapping as computeFieldSize with the operands in the other
                // order; XOR is commutative, so the value is identical.
                output.v((((Integer) (Object) str).intValue() >> 31) ^ (((Integer) (Object) str).intValue() << 1));
                return;
            case 17:
                output.t((((Long) (Object) str).longValue() >> 63) ^ (((Long) (Object) str).longValue() << 1));
                return;
            default:
                return;
        }
    }

    @Override
    public final ExtensionContainer clone() {
        ExtensionContainer extensionContainer = new ExtensionContainer();
        BoundedMap boundedMap = this.fields;
        if (boundedMap.sortedEntries.size() <= 0) {
            Iterator iterator = (boundedMap.overflow.isEmpty() ? DefaultInstances.EMPTY_ITERABLE : boundedMap.overflow.entrySet()).iterator();
            if (!iterator.hasNext()) {
                return extensionContainer;
            }
            Map.Entry entry2 = (Map.Entry) iterator.next();
            if (entry2.getKey() == null) {
                entry2.getValue();
                throw null;
            }
            Failures.raise();
            return null;
        }
        Map.Entry entry = (Map.Entry) boundedMap.sortedEntries.get(0);
        if (entry.getKey() == null) {
            entry.getValue();
            throw null;
        }
        Failures.raise();
        return null;
    }

    /**
     * A second call returns at once. An unlocked map that holds any entry, sorted or overflow,
     * reaches Failures.raise and returns with immutable still false. Only a map that is empty or
     * already locked gets its overflow wrapped read-only (EMPTY_MAP when empty) and locked before
     * immutable is set.
     */
    public final void makeImmutable() {
        if (this.immutable) {
            return;
        }
        BoundedMap boundedMap = this.fields;
        if (!boundedMap.locked) {
            if (boundedMap.sortedEntries.size() > 0) {
                ((Map.Entry) boundedMap.sortedEntries.get(0)).getKey().getClass();
                Failures.raise();
                return;
            }
            Iterator it = (boundedMap.overflow.isEmpty() ? DefaultInstances.EMPTY_ITERABLE : boundedMap.overflow.entrySet()).iterator();
            if (it.hasNext()) {
                ((Map.Entry) it.next()).getKey().getClass();
                Failures.raise();
                return;
            }
        }
        // Checked again because an already locked map skips the entry checks above and must not be
        // wrapped a second time.
        if (!boundedMap.locked) {
            boundedMap.overflow = boundedMap.overflow.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(boundedMap.overflow);
            boundedMap.locked = true;
        }
        this.immutable = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExtensionContainer)) {
            return false;
        }
        return this.fields.equals(((ExtensionContainer) obj).fields);
    }

    @Override
    public final int hashCode() {
        return this.fields.hashCode();
    }
}
