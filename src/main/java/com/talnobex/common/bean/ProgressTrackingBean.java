/*
 * Pairs a long millisecond value with a list of URL strings; both are public fields with direct
 * accessors.
 */
package com.talnobex.common.bean;

import java.util.List;

public class ProgressTrackingBean {
    public long millisec;
    public List<String> url;

    public long getMillisec() {
        return this.millisec;
    }

    public List<String> getUrl() {
        return this.url;
    }

    public void setMillisec(long millisec) {
        this.millisec = millisec;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }
}
