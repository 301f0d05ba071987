// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): an ad's image.
package com.talnobex.ixvovo.openadsdk.api;

public interface IImageInfo {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
