/*
 * JSON body of a message sync: the threads, the messages and the users they reference, plus a
 * cursor page of thread uuids. When a key is absent, each list defaults to an immutable empty list
 * and the cursor page to a fresh instance.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.page.StringCursorPage;
import app.user.UserProfile;

public class MessageSyncResponse {
    // Message threads
    @JSONField(name = "message_threads")
    public List<MessageThread> messageThreads = Collections.emptyList();

    // Messages
    @JSONField(name = "messages")
    public List<Message2> messages = Collections.emptyList();

    // Users
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();

    // Message thread uuids
    @JSONField(name = "message_thread_uuids")
    public StringCursorPage messageThreadUuids = new StringCursorPage();
}
