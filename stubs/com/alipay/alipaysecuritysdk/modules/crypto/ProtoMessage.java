// Stand-in for the message base of the Alipay security SDK's protobuf runtime (not served by any registry): the
// field types and labels its @ProtoField annotations name, the cached hash, and the copy and equality helpers that
// the SDK's RPC messages call.
package com.alipay.alipaysecuritysdk.modules.crypto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ProtoMessage {
    /** A field's wire type. */
    public enum Datatype {
        INT32, INT64, UINT32, UINT64, SINT32, SINT64, BOOL, ENUM, STRING, BYTES, MESSAGE,
        FIXED32, SFIXED32, FIXED64, SFIXED64, FLOAT, DOUBLE
    }

    /** A field's label. */
    public enum Label {
        REQUIRED, OPTIONAL, REPEATED, PACKED
    }

    /** The message's hash, 0 until a subclass computes and keeps it. */
    protected transient int hashCode;

    protected ProtoMessage() {
    }

    /** A copy of other's base state (the cached hash is not copied). */
    protected ProtoMessage(ProtoMessage other) {
    }

    protected boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    /** A mutable copy of the list, or null for null. */
    protected static <T> List<T> copyOf(List<T> source) {
        return source == null ? null : new ArrayList<>(source);
    }

    /** An unmodifiable copy of the list; null gives the empty list. */
    protected static <T> List<T> immutableCopyOf(List<T> source) {
        if (source == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(new ArrayList<>(source));
    }
}
