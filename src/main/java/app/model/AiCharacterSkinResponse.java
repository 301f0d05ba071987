/*
 * Fastjson bean extending UgcSyncResponse with skin beans, an optional skin UUID and video infos.
 * Both lists start as the immutable empty list, so a missing key leaves them empty rather than
 * null; skinUuid stays null when absent.
 */
package app.model;

import androidx.annotation.Nullable;

import app.media.VideoInfo;
import app.model.ugc.UgcSyncResponse;
import unnamed.AiSkinBean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class AiCharacterSkinResponse extends UgcSyncResponse {
    @JSONField(name = "ai_character_skins")
    public List<AiSkinBean> aiCharacterSkins = Collections.EMPTY_LIST;

    @JSONField(name = "ai_character_skin_uuid")
    @Nullable
    public String skinUuid;

    @JSONField(name = "videos")
    public List<VideoInfo> videos = Collections.EMPTY_LIST;
}
