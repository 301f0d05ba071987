/*
 * Callback the countdown view calls when its countdown runs out.
 */
package com.lorradex.countdown;

// ---------------- 事件与监听接口 ----------------
public interface CountdownFinishListener {
    void onFinish();
}
