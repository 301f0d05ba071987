/*
 * Fastjson bean for a character detail payload: the character's UUID plus lists of characters,
 * collections, collection roles, videos and users. Each list defaults to the immutable empty list,
 * so readers can iterate without null checks but must copy a list before adding to it; only
 * characterUuid can be null.
 */
package app.model;

import app.story.Collection2;
import app.media.VideoInfo;
import unnamed.RoleBean;
import app.user.UserProfile;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class CharacterDetailResponse {
    @JSONField(name = "character_uuid")
    public String characterUuid;

    @JSONField(name = "characters")
    public List<CharacterInfo> characters = Collections.EMPTY_LIST;

    @JSONField(name = "collections")
    public List<Collection2> collections = Collections.EMPTY_LIST;

    @JSONField(name = "collection_roles")
    public List<RoleBean> collectionRoles = Collections.EMPTY_LIST;

    @JSONField(name = "videos")
    public List<VideoInfo> videos = Collections.EMPTY_LIST;

    @JSONField(name = "users")
    public List<UserProfile> users = Collections.EMPTY_LIST;
}
