/*
 * Mutable holder for a report keyed by ad slot and request id, carrying model, oaid, an int type
 * code and three long timestamps: start, end and track time.
 */
package com.talnobex.common.bean;

public class ServerBiddingReportBean {
    public String ad_slot_id;
    public long end_time;
    public String model;
    public String oaid;
    public String request_id;
    /**
     * start_time and end_time are independent longs, and nothing here keeps end_time at or after
     * start_time, so any duration is a subtraction the caller makes.
     */
    public long start_time;
    public long track_time;
    /**
     * type defaults to 0 when never set.
     */
    public int type;

    public String getAd_slot_id() {
        return this.ad_slot_id;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public String getModel() {
        return this.model;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public long getTrack_time() {
        return this.track_time;
    }

    public int getType() {
        return this.type;
    }

    public void setAd_slot_id(String ad_slot_id) {
        this.ad_slot_id = ad_slot_id;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTrack_time(long track_time) {
        this.track_time = track_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
