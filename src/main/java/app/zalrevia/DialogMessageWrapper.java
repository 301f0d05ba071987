/*
 * Unwraps a response whose single dialog key holds one DialogMessage.
 */
package app.zalrevia;

import com.alibaba.fastjson.annotation.JSONField;

public class DialogMessageWrapper {
    @JSONField(name = "dialog")
    public DialogMessage dialog;
}
