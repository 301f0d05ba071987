/*
 * Device permission states, each carrying a fixed integer code from 0 to 2.
 */
package com.zego.zegoavkit2.devicepermission;

public enum ZegoDevicePermissionStatus {
    NOT_DETERMINED(0),


    DENIED(1),


    GRANTED(2),
    ;

    private int mCode;
    ZegoDevicePermissionStatus(int code) {
        this.mCode = code;
    }

    public final int getCode() {
        return mCode;
    }
}
