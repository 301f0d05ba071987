/*
 * Response listing collections, contribute records and a cursor page of contribute uuids; the
 * lists default to immutable empty lists and the page to an empty page.
 */
package app.model.ugc;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.page.StringCursorPage;

import java.util.Collections;
import java.util.List;

public class UgcContributeResponse {
    @JSONField(name = "ugc_collections")
    public List<UgcCollection> ugcCollections = Collections.emptyList();
    @JSONField(name = "ugc_contributes")
    public List<UgcContribute> ugcContributes = Collections.emptyList();
    @JSONField(name = "ugc_contribute_uuids")
    public StringCursorPage ugcContributeUuids = new StringCursorPage();
}
