/*
 * Wraps the thread sent under new_message_thread, which stays null if the key is absent.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

public class NewMessageThreadResponse {
    @JSONField(name = "new_message_thread")
    public MessageThread newMessageThread;
}
