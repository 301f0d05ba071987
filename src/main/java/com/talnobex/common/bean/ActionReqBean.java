/*
 * Plain mutable holder for device and request details: every field is public and also has a getter
 * and setter that read or write it directly, with no validation, so null strings and zero ints
 * stand as given.
 */
package com.talnobex.common.bean;

public class ActionReqBean {
    /**
     * Unset ints default to 0, so a zero android_scheme_id or time_interval looks the same as one
     * that was never set.
     */
    public int android_scheme_id;
    public String app_version;
    public String brand;
    public boolean dp_success;
    public String model;
    public String oaid;
    public String os_version;
    public String request_id;
    public int time_interval;

    public int getAndroid_scheme_id() {
        return this.android_scheme_id;
    }

    public String getApp_version() {
        return this.app_version;
    }

    public String getBrand() {
        return this.brand;
    }

    public String getModel() {
        return this.model;
    }

    public String getOaid() {
        return this.oaid;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public String getRequest_id() {
        return this.request_id;
    }

    public int getTime_interval() {
        return this.time_interval;
    }

    /**
     * The boolean is read through isDp_success rather than a get prefix, the usual bean form for
     * booleans, and defaults to false.
     */
    public boolean isDp_success() {
        return this.dp_success;
    }

    public void setAndroid_scheme_id(int android_scheme_id) {
        this.android_scheme_id = android_scheme_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setDp_success(boolean dp_success) {
        this.dp_success = dp_success;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setTime_interval(int time_interval) {
        this.time_interval = time_interval;
    }
}
