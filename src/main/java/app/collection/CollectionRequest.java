/*
 * Builds JSON request bodies for collection calls as strings; each static builder fills a
 * JsonRequestParams map and serializes it with toJSONString. Three builders take an optional
 * extra, which is skipped when null or empty; the story-version builder takes none. The public
 * fields mirror the collection_uuid, characters and extra keys, but the builders never read or set
 * them.
 */
package app.collection;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.velvoto.crucio.network.request.JsonRequestParams;

import java.util.List;

import app.model.ugc.UgcCharacter;

public class CollectionRequest {
    @JSONField(name = "collection_uuid")
    public String collectionUuid;

    @JSONField(name = "characters")
    public List<UgcCharacter> characters;

    @JSONField(name = "extra")
    public String extra;

    public static String buildCollectionRequest(String collectionUuid, @Nullable String extra) {
        JsonRequestParams params = new JsonRequestParams();
        params.put("collection_uuid", collectionUuid);
        if (!TextUtils.isEmpty(extra)) {
            // Parsing the extra text with fastjson nests it as a JSON object rather than a quoted
            // string, so extra must be JSON object text; malformed text makes parseObject throw
            // and no body is built.
            params.put("extra", JSON.parseObject(extra));
        }
        return params.toJSONString();
    }

    public static String buildShortFormRequest(@Nullable String extra) {
        JsonRequestParams params = new JsonRequestParams();
        params.put("is_short_form", true);
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", JSON.parseObject(extra));
        }
        return params.toJSONString();
    }

    public static String buildCharactersRequest(List<UgcCharacter> characters, @Nullable String extra) {
        JsonRequestParams params = new JsonRequestParams();
        params.put("characters", characters);
        if (!TextUtils.isEmpty(extra)) {
            params.put("extra", JSON.parseObject(extra));
        }
        return params.toJSONString();
    }

    public static String buildStoryVersionRequest(List<UgcCharacter> characters, int storyVersion) {
        JsonRequestParams params = new JsonRequestParams();
        params.put("characters", characters);
        params.put("story_version", storyVersion);
        return params.toJSONString();
    }
}
