/*
 * A page of collections: full collection objects, AI interactive collection info records, a cursor
 * page of collection uuids, and user profiles.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;
import app.user.UserProfile;
import unnamed.AugcCollectionInfoBean;

import java.util.Collections;
import java.util.List;

public class UgcCollectionListResponse {
    @JSONField(name = "ugc_collections")
    public List<UgcCollection> ugcCollections = Collections.emptyList();
    @JSONField(name = "ugc_ai_interactive_collection_infos")
    public List<AugcCollectionInfoBean> ugcAiInteractiveCollectionInfos = Collections.emptyList();
    /**
     * Defaults to an empty page, so its cursor is null and hasMore is false when the key is
     * missing.
     */
    @JSONField(name = "ugc_collection_uuids")
    public StringCursorPage ugcCollectionUuids = new StringCursorPage();
    @JSONField(name = "users")
    public List<UserProfile> users = Collections.emptyList();
}
