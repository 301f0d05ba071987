// Stand-in for the Alipay face verification SDK's result callback (not served by any registry).
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
