// Stand-in for the GDT (Tencent Ad) SDK (not served by any registry): the error a failed load reports.
package com.qq.e.comm.util;

public class AdError {
    /** What every load answers here: there is no ad. */
    public static final int NO_AD = 5004;
    public static final String NO_AD_MESSAGE = "no ad";

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
