// Stand-in for the ad SDK's resource tracker (not served by any registry; the SDK copy's MemorySampler and
// FrameStats take snapshots here): the SDK serves no ad in this build, so it holds no web view, player or
// native ad, and the snapshot is the empty one.
package com.lorradex.resource;

public final class ResourceProvider {
    private static final ResourceProvider INSTANCE = new ResourceProvider();

    private ResourceProvider() {
    }

    public static ResourceProvider getInstance() {
        return INSTANCE;
    }

    public ResourceSnapshot getSnapshot() {
        return ResourceSnapshot.EMPTY;
    }
}
