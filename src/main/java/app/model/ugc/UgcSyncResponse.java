/*
 * Sync response with a websocket string, the affected story uuid, a stream flag, and lists of
 * collections, stories and users.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class UgcSyncResponse {
    @JSONField(name = "websocket")
    public String websocket;
    /**
     * No name is set, so serializing writes ugcStoryUuid, while parsing accepts any of the three
     * alternate keys.
     */
    @JSONField(alternateNames = {"current_ugc_story_uuid", "new_ugc_story_uuid", "ugc_story_uuid"})
    public String ugcStoryUuid;
    /**
     * A boxed Boolean that is null when the key is missing, so check it before unboxing.
     */
    @JSONField(name = "in_stream_response")
    @Nullable
    public Boolean inStreamResponse;

    @JSONField(name = "ugc_collections")
    public List<UgcCollection> ugcCollections = Collections.emptyList();
    @JSONField(name = "ugc_stories")
    public List<UgcStory> ugcStories = Collections.emptyList();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
