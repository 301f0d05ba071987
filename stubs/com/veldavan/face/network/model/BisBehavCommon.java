// Stand-in for the face-verification SDK (com/veldavan/face, not served by any registry): the common part of the behaviour log
// (fields as the log's keys).
package com.veldavan.face.network.model;

public class BisBehavCommon {
    private String invtp;
    private String tm;
    private String retry;

    public String getInvtp() {
        return invtp;
    }

    public void setInvtp(String invtp) {
        this.invtp = invtp;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getRetry() {
        return retry;
    }

    public void setRetry(String retry) {
        this.retry = retry;
    }
}
