/*
 * Bundles a feed moment's bean with its host user and optional attachments: an ad slot, a story
 * item, a discussion, character info, a GM ad composite and a list of user profiles. resolveRefs
 * swaps each user reference for the full profile stored under the same uuid in the given map. It
 * also asks the nested objects to resolve their own references.
 */
package app.feed2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.bean.ad.FeedAdComposite;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.comment.AdSlot2;
import app.discuss.StoryItem;
import app.discussion.DiscussComposite;
import app.model.CharacterInfo;
import unnamed.MomentBean;
import app.user.UserProfile;

public class MomentComposite {
    public MomentBean session;
    public UserProfile host;
    @Nullable
    public AdSlot2 audio;
    @Nullable
    public StoryItem player;
    @Nullable
    public DiscussComposite video;
    @Nullable
    public CharacterInfo clip;
    @Nullable
    public FeedAdComposite.GMComposite gmComposite;
    @Nullable
    public List<UserProfile> tracks;
    public boolean resolved;

    public MomentComposite() {}

    // 用 map 中的完整 user 替换各处引用的 user，有任何替换时返回 true
    @JSONField(serialize = false, deserialize = false)
    public boolean resolveRefs(@NonNull Map<String, UserProfile> usersByUuid) {
        boolean progressed = false;
        // Reads host.uuid directly, so host must be set before calling; a uuid missing from the
        // map leaves host unchanged.
        UserProfile fullHost = usersByUuid.get(host.uuid);
        if (fullHost != null) {
            host = fullHost;
            progressed = true;
        }
        // Each nested resolver runs even when progress is already true, so one pass resolves every
        // attachment.
        if (player != null && player.refreshReferences(usersByUuid)) progressed = true;
        if (audio != null && audio.resolveRefs(usersByUuid)) progressed = true;
        if (video != null && video.resolveRefs(usersByUuid)) progressed = true;
        if (tracks != null) {
            // ListIterator.set swaps entries in place, so tracks must be a list that supports set.
            ListIterator<UserProfile> iterator = tracks.listIterator();
            while (iterator.hasNext()) {
                UserProfile fullTrack = usersByUuid.get(iterator.next().uuid);
                if (fullTrack != null) {
                    iterator.set(fullTrack);
                    progressed = true;
                }
            }
        }
        return progressed;
    }

    public MomentComposite(MomentBean session, UserProfile host) {
        this.session = session;
        this.host = host;
    }
}
