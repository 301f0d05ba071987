/*
 * Completion callback for an executed action; by default the data variant ignores its values and
 * just calls onComplete.
 */
package com.lorradex.action;

import java.util.Map;

public interface ActionCallback {
    /**
     * 事件执行完毕
     */
    public void onComplete();

    /**
     * 事件执行完毕带数据结果
     */
    default void onCompleteWithData(Map<String, Object> values) {
        onComplete();
    }

}
