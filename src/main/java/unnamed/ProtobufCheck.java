package unnamed;

/**
 * PROTOBUF_FLAG is always 0, whatever the probe finds.
 */
public final class ProtobufCheck {
    public static final int PROTOBUF_FLAG;

    static {
        PROTOBUF_FLAG = 0;
        // Probes whether the protobuf runtime is on the class path.
        try {
            Class.forName("com.google.protobuf.Extension");
        } catch (ClassNotFoundException e) {
        }
        new ProtobufCheck(0);
    }

    public ProtobufCheck() {
    }

    public ProtobufCheck(int i) {
    }
}
