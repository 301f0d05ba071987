// Stand-in for the Tencent Klevin ad SDK (not served by any registry): the init result.
package com.tencent.klevin.listener;

public interface InitializationListener {
    void onSuccess();

    void onError(int code, String message);
}
