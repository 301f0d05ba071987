// Stand-in for the Alibaba real-person verify SDK (not served by any registry): the verify result callback.
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String msg, String code);
}
