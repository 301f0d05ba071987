/*
 * A message list page that adds the flushall flag to the shared list fields.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MessageFlushPage extends MessageListBase {
    @JSONField(name = "flushall")
    public boolean flushAll;

}
