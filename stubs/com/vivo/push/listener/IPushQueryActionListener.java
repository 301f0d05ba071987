// Stand-in for the vivo push SDK (not served by any registry): the query callback.
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(Object result);

    void onFail(Object errorCode);
}
