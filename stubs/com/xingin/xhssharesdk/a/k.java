// Stand-in for the share SDK's shaded protobuf-lite message base (its GeneratedMessageLite under optimizer
// names; the app's messages SharePayload/SharePayloadMessage extend it). Only the members the app calls.
package com.xingin.xhssharesdk.a;

public abstract class k {
    /** Cached serialized size; -1 until b() has computed it. */
    public int c_3 = -1;

    /** Writes the message's fields. */
    public abstract void a(g output);

    /** Serialized size in bytes. */
    public abstract int b();

    /** The generated per-message operations, chosen by the selector's ordinal. */
    public abstract Object f(h method, Object arg0, Object arg1);

    /** Freezes the message (maps become read-only). */
    public final void i() {
        f(h.MAKE_IMMUTABLE, null, null);
    }

    /** A new builder for this message type. */
    public final a_2 j() {
        return (a_2) f(h.NEW_BUILDER, null, null);
    }

    /** The operation selectors, in the order the messages' switches number them. */
    public enum h {
        IS_INITIALIZED, VISIT, MERGE_FROM_STREAM, MAKE_IMMUTABLE, NEW_MUTABLE_INSTANCE, NEW_BUILDER,
        GET_DEFAULT_INSTANCE, GET_PARSER
    }

    /** Parser made from the message's default instance. */
    public static class b {
        public final k defaultInstance;

        public b(k defaultInstance) {
            this.defaultInstance = defaultInstance;
        }
    }

    /** Builder: edits a private copy of the message (g() before each edit), f() hands it out frozen. */
    public static class a_2 {
        public k b;
        private boolean built;

        public a_2(k defaultInstance) {
            this.b = (k) defaultInstance.f(h.NEW_MUTABLE_INSTANCE, null, null);
        }

        /** Copies the message before an edit once it has been handed out. */
        public final void g() {
            if (built) {
                k copy = (k) b.f(h.NEW_MUTABLE_INSTANCE, null, null);
                copy.f(h.VISIT, MergeVisitor.MERGE_FROM, b);
                b = copy;
                built = false;
            }
        }

        /** The built message. */
        public final k f() {
            if (!built) {
                b.i();
                built = true;
            }
            return b;
        }
    }
}
