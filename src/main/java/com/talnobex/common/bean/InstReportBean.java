/*
 * Mutable report holder whose fields describe a device (model, vendor, OS version, oaid), the app
 * version, a track time and type, and lists of installed bundle names plus installed and
 * uninstalled integer ids. Each field has a plain getter and setter with no checks.
 */
package com.talnobex.common.bean;

import java.util.List;

public class InstReportBean {
    public String app_version;
    public String ctzid;
    /**
     * Lists are stored by reference as given, so a caller that keeps changing its list after
     * setting it also changes this bean.
     */
    public List<String> install_app_bundles;
    public List<Integer> install_app_ids;
    public String model;
    public String oaid;
    /**
     * os_type starts at 1 rather than 0, so a report built without calling setOs_type still
     * carries 1.
     */
    public int os_type = 1;
    public String os_version;
    /**
     * track_time is a long, so epoch milliseconds fit without truncation.
     */
    public long track_time;
    public int track_type;
    public List<Integer> uninstall_app_ids;
    public String vendor;

    public String getApp_version() {
        return this.app_version;
    }

    public String getCtzid() {
        return this.ctzid;
    }

    public List<String> getInstall_app_bundles() {
        return this.install_app_bundles;
    }

    public List<Integer> getInstall_app_ids() {
        return this.install_app_ids;
    }

    public String getModel() {
        return this.model;
    }

    public String getOaid() {
        return this.oaid;
    }

    public int getOs_type() {
        return this.os_type;
    }

    public String getOs_version() {
        return this.os_version;
    }

    public long getTrack_time() {
        return this.track_time;
    }

    public int getTrack_type() {
        return this.track_type;
    }

    public List<Integer> getUninstall_app_ids() {
        return this.uninstall_app_ids;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setCtzid(String ctzid) {
        this.ctzid = ctzid;
    }

    public void setInstall_app_bundles(List<String> install_app_bundles) {
        this.install_app_bundles = install_app_bundles;
    }

    public void setInstall_app_ids(List<Integer> install_app_ids) {
        this.install_app_ids = install_app_ids;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setTrack_time(long track_time) {
        this.track_time = track_time;
    }

    public void setTrack_type(int track_type) {
        this.track_type = track_type;
    }

    public void setUninstall_app_ids(List<Integer> uninstall_app_ids) {
        this.uninstall_app_ids = uninstall_app_ids;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
