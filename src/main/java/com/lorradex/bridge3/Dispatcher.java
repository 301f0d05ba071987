/*
 * A single callback that receives a named dispatch with a flag and optional message and result
 * details.
 */
package com.lorradex.bridge3;

public interface Dispatcher {
    void dispatch(String name, boolean flag, MessageInfo messageInfo, ResultInfo resultInfo);
}
