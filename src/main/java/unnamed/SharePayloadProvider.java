package unnamed;

/**
 * Marks the share SDK's protobuf messages (SharePayload, SharePayloadMessage); no member is called
 * through it.
 */
public interface SharePayloadProvider {
}
