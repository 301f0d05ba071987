/*
 * Plain holder for two host strings, a base host and a tracking host; both stay null until their
 * setters are called.
 */
package com.talnobex.common.bean;

public class SdkHostBean {
    String baseHost;//主机
    String trackHost;//上报

    public String getBaseHost() {
        return baseHost;
    }

    public String getTrackHost() {
        return trackHost;
    }

    public void setBaseHost(String baseHost) {
        this.baseHost = baseHost;
    }

    public void setTrackHost(String trackHost) {
        this.trackHost = trackHost;
    }
}
