package com.lorradex.widget;

import com.lorradex.base.Callback;
import com.lorradex.state.ViewState;

/**
 * 结果回调接口
 */
public interface ResultCallback extends Callback {
    /**
     * 结果完成
     * @param status 状态
     * @param message 消息
     */
    void onResult(ViewState.Status status, String message);
}
