/*
 * JSON-mapped playlist description holding cover identifiers and dominant color, name, optional
 * short and full descriptions, and an optional banner action with a flag to jump to it directly;
 * fastjson fills each field from the wire key in its annotation.
 */
package playlist.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class PlaylistInfo {
    @JSONField(name = "cover_uuid")
    public String coverUuid;
    @JSONField(name = "cover_dominant_color")
    public String coverDominantColor;
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "name")
    public String name;
    @Nullable
    @JSONField(name = "desc")
    public String desc;
    @Nullable
    @JSONField(name = "full_desc")
    public String fullDesc;
    @Nullable
    @JSONField(name = "banner_action")
    public BannerAction bannerAction;
    @JSONField(name = "jump_banner_action_directly")
    public boolean jumpBannerActionDirectly;
}
