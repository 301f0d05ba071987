package unnamed;

import com.xingin.xhssharesdk.a.InputReader;
import com.xingin.xhssharesdk.a.MergeVisitor;

import java.io.IOException;

/**
 * Protobuf lite message the share tracker stores and uploads for one event: the event message
 * (field 1) and the app/device payload (field 2), each written length-delimited when set. The
 * field numbers follow the order LoadAdTask sets them in (guess: no reader of these bytes is in the
 * tree).
 */
public final class TrackerEnvelope extends com.xingin.xhssharesdk.a.k implements SharePayloadProvider {
    public static final TrackerEnvelope DEFAULT_INSTANCE = new TrackerEnvelope();
    public static volatile com.xingin.xhssharesdk.a.k.b PARSER;
    public SharePayloadMessage message;
    public SharePayload payload;

    public static final class Builder extends com.xingin.xhssharesdk.a.k.a_2 {
        public Builder() {
            super(TrackerEnvelope.DEFAULT_INSTANCE);
        }
    }

    static {
        DEFAULT_INSTANCE.i();
    }

    @Override
    public final void a(com.xingin.xhssharesdk.a.g output) {
        if (this.message != null) {
            output.l(1, 2);
            output.v(this.message.b());
            this.message.a(output);
        }
        if (this.payload != null) {
            output.l(2, 2);
            output.v(this.payload.b());
            this.payload.a(output);
        }
    }

    @Override
    public final int b() {
        int size = this.c_3;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.message != null) {
            int length = this.message.b();
            size += com.xingin.xhssharesdk.a.g.j(1) + com.xingin.xhssharesdk.a.g.q(length) + length;
        }
        if (this.payload != null) {
            int length = this.payload.b();
            size += com.xingin.xhssharesdk.a.g.j(2) + com.xingin.xhssharesdk.a.g.q(length) + length;
        }
        this.c_3 = size;
        return size;
    }

    /** Reads one length-delimited message field into a new instance of the given type's default. */
    private static com.xingin.xhssharesdk.a.k readMessage(com.xingin.xhssharesdk.a.k defaultInstance, InputReader reader, ProtobufCheck registry) throws IOException {
        int oldLimit = reader.pushLimit(reader.readInt32());
        com.xingin.xhssharesdk.a.k value = (com.xingin.xhssharesdk.a.k) defaultInstance.f(h.NEW_MUTABLE_INSTANCE, null, null);
        value.f(h.MERGE_FROM_STREAM, reader, registry);
        reader.popLimit(oldLimit);
        value.i();
        return value;
    }

    @Override
    public final Object f(com.xingin.xhssharesdk.a.k.h method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
            case 6:
                break;
            case 1: {
                MergeVisitor visitor = (MergeVisitor) arg0;
                TrackerEnvelope other = (TrackerEnvelope) arg1;
                this.message = (SharePayloadMessage) visitor.visitMessage(this.message, other.message);
                this.payload = (SharePayload) visitor.visitMessage(this.payload, other.payload);
                return this;
            }
            case 2: {
                InputReader reader = (InputReader) arg0;
                ProtobufCheck registry = (ProtobufCheck) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = reader.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.message = (SharePayloadMessage) readMessage(SharePayloadMessage.DEFAULT_INSTANCE, reader, registry);
                                break;
                            case 18:
                                this.payload = (SharePayload) readMessage(SharePayload.DEFAULT_INSTANCE, reader, registry);
                                break;
                            default:
                                if (!reader.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (IOException e) {
                        ThrowHelper2.throwRuntimeWrapped(e);
                        return null;
                    }
                }
                break;
            }
            case 3:
                return null;
            case 4:
                return new TrackerEnvelope();
            case 5:
                return new Builder();
            case 7:
                if (PARSER == null) {
                    synchronized (TrackerEnvelope.class) {
                        if (PARSER == null) {
                            PARSER = new com.xingin.xhssharesdk.a.k.b(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                ThrowHelper2.throwUnsupportedNoArgs();
                return null;
        }
        return DEFAULT_INSTANCE;
    }
}
