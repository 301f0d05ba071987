package app.comment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.bean.ad.FeedAdComposite;

import feed3.Comment;

import app.user.UserProfile;

import java.util.Map;

/**
 * 广告位数据：主引用、可选的次引用及各自的 UserProfile，另有可选的 GM 广告与文案。
 */
public class AdSlot2 {
    public Comment primaryRef;
    public UserProfile primaryData;

    @Nullable
    public Comment secondaryRef;
    @Nullable
    public UserProfile secondaryData;

    @Nullable
    public FeedAdComposite.GMComposite gmAd;

    @Nullable
    public String text;

    /**
     * 用 profileMap 中同 uuid 的 UserProfile 替换 primaryData / secondaryData。
     * 返回 true 表示至少一个在 profileMap 里命中。
     */
    @JSONField(deserialize = false, serialize = false)
    public Boolean resolveRefs(@NonNull Map<String, UserProfile> profileMap) {
        boolean matched = false;
        UserProfile pCanonical = profileMap.get(primaryData.uuid);
        if (pCanonical != null) {
            primaryData = pCanonical;
            matched = true;
        }
        if (secondaryData != null) {
            UserProfile sCanonical = profileMap.get(secondaryData.uuid);
            if (sCanonical != null) {
                secondaryData = sCanonical;
                matched = true;
            }
        }
        return matched;
    }

    /** The comment pages' names for the fields above (CommentComposite callers read these). */
    @JSONField(serialize = false, deserialize = false)
    public Comment getComment() {
        return primaryRef;
    }

    @JSONField(serialize = false, deserialize = false)
    public UserProfile getUser() {
        return primaryData;
    }

    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public Comment getReplyComment() {
        return secondaryRef;
    }

    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public UserProfile getReplyUser() {
        return secondaryData;
    }

    /** The author's fans badge uuid, which the assembler stores in text. */
    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public String getFansBadge() {
        return text;
    }

    @Nullable
    @JSONField(serialize = false, deserialize = false)
    public FeedAdComposite.GMComposite getAd() {
        return gmAd;
    }

    /** Same as resolveRefs: true when at least one of the two users was replaced from users. */
    public boolean checkUserUpdate(@NonNull Map<String, UserProfile> users) {
        return resolveRefs(users);
    }

    public AdSlot2() {
    }

    public AdSlot2(Comment primaryRef, UserProfile primaryData) {
        this.primaryRef = primaryRef;
        this.primaryData = primaryData;
    }

    public AdSlot2(Comment primaryRef, UserProfile primaryData,
                   @Nullable Comment secondaryRef, @Nullable UserProfile secondaryData) {
        this.primaryRef = primaryRef;
        this.primaryData = primaryData;
        this.secondaryRef = secondaryRef;
        this.secondaryData = secondaryData;
    }
}
