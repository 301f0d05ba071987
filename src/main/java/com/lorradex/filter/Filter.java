package com.lorradex.filter;

import com.adsdk.callback.ActionCallback;

import java.util.Map;

/**
 * Filter接口，是过滤器的基础接口。
 *
 * 父类：Copyable - 可复制接口。
 */
public interface Filter extends Copyable  {

    /**
     * 判断当前过滤器是否匹配指定的上下文。
     *
     * @param values   上下文参数，通常为键值对形式的数据。
     * @param data     实际数据，通常是用于匹配的数据源。
     * @param callback 回调对象。
     * @return 返回布尔值，表示当前上下文是否满足过滤条件。
     */
    boolean matches(Map<String, Object> values, Map<String, Object> data, ActionCallback callback);
}
