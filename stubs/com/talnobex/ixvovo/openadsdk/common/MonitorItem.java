// Stand-in for the ad SDK whose sources the tree carries under com/talnobex/ixvovo/openadsdk (no registry serves it): a sub-ad's tracking entry: the position it belongs to and its URL.
package com.talnobex.ixvovo.openadsdk.common;

public class MonitorItem {
    public int position;
    public String url;

    public int getPosition() {
        return position;
    }

    public String getUrl() {
        return url;
    }
}
