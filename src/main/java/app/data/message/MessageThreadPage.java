/*
 * A message list page that adds the threads, the current thread uuid, an older-items flag and user
 * relations read from the xusers key. Its lists default to empty.
 */
package app.data.message;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.user.UserRelation;

public class MessageThreadPage extends MessageListBase {
    // 是否有更旧的列表
    @JSONField(name = "hasolder")
    public boolean hasOlder;

    @JSONField(name = "current_message_thread_uuid")
    public String currentMessageThreadUuid;

    // Message threads
    @JSONField(name = "message_threads")
    public List<MessageThread> messageThreads = Collections.emptyList();

    @JSONField(name = "xusers")
    public List<UserRelation> xUsers = Collections.emptyList();
}
