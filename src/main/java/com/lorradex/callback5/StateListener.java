/*
 * Named listener reporting an integer state and receiving enable changes with parameters.
 */
package com.lorradex.callback5;

import java.util.Map;

public interface StateListener{
    String getName();
    int getState();
    void onChange(final boolean enabled, final Map<String, Object> params);
}
