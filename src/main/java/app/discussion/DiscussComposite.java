package app.discussion;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

import app.user.UserProfile;

/**
 * 剧情评论组合数据 in the fastjson shape the moment feed (MomentComposite) reads: the discussion's
 * author, replaced from the users map like the other parts of a moment.
 */
public class DiscussComposite {
    public UserProfile user;

    public DiscussComposite() {
    }

    /**
     * 用 usersByUuid 中同 uuid 的 UserProfile 替换 user；命中时返回 true。
     */
    @JSONField(deserialize = false, serialize = false)
    public boolean resolveRefs(@NonNull Map<String, UserProfile> usersByUuid) {
        UserProfile fullUser = usersByUuid.get(user.uuid);
        if (fullUser != null) {
            user = fullUser;
            return true;
        }
        return false;
    }
}
