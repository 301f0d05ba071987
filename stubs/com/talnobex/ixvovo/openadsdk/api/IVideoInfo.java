// Stand-in for the public API of the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): an ad's video.
package com.talnobex.ixvovo.openadsdk.api;

public interface IVideoInfo {
    String getCoverImageUrl();

    int getDuration();

    int getHeight();

    int getSize();

    String getUrl();

    int getWidth();
}
