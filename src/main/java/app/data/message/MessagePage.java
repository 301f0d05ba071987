/*
 * A message list page that adds a flag telling whether older messages exist.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MessagePage extends MessageListBase {
    // 是否有更旧的列表
    @JSONField(name = "hasolder")
    public boolean hasOlder;
}
