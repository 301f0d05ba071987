// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): the resources the
// SDK holds for a shown ad, released when an ad page closes (TableScreenActivity). No ad is loaded or shown in this build, so it holds none.
package com.talnobex.ixvovo.openadsdk.manager;

public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    /** Releases the shown ad's resources; there are none in this build. */
    public void release() {
    }
}
