// Stand-in for the Alipay face verification SDK's result (not served by any registry).
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
