/*
 * Result of editing collections: the updated collections, the uuid of the edited one, and related
 * user profiles.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.user.UserProfile;

import java.util.Collections;
import java.util.List;

public class UgcCollectionEditResult {
    @JSONField(name = "ugc_collections")
    public List<UgcCollection> ugcCollections = Collections.emptyList();
    @JSONField(name = "edit_ugc_collection_uuid")
    public String editUgcCollectionUuid;
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
    /**
     * May be null, meaning there is no tip text, so check it before showing.
     */
    @JSONField(name = "updated_act_tips")
    @Nullable
    public String updatedActTips;
}
