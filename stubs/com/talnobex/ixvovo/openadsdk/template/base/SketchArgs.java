// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): where a touch went down and up (px), for the tracking URLs' click macros.
package com.talnobex.ixvovo.openadsdk.template.base;

public class SketchArgs {
    public int downX;
    public int downY;
    public int upX;
    public int upY;

    /** Clears the coordinates for the next gesture. */
    public void reset() {
        downX = 0;
        downY = 0;
        upX = 0;
        upY = 0;
    }
}
