/*
 * fastjson model of a page of collections together with their users and AI interactive infos, with
 * the collection uuids as a string cursor page. Each list starts as the shared immutable empty
 * list, so adding to one before it is reassigned throws UnsupportedOperationException.
 */
package model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

import app.model.ugc.UgcCollection;

import app.user.UserProfile;

import app.model.page.StringCursorPage;

import unnamed.AugcCollectionInfoBean;

public class UgcCollectionData {

  @JSONField(name = "users")
  public List<UserProfile> users = Collections.EMPTY_LIST;

  @JSONField(name = "ugc_ai_interactive_collection_infos")
  public List<AugcCollectionInfoBean> aiInteractiveInfos = Collections.EMPTY_LIST;

  @JSONField(name = "ugc_collections")
  public List<UgcCollection> collections = Collections.EMPTY_LIST;

  @JSONField(name = "ugc_collection_uuids")
  public StringCursorPage collectionUuids = new StringCursorPage();

}
