/*
 * fastjson-mapped description of one theme item: its type, image uuids, unlock type and price,
 * time fields and downloadable resource. The is* helpers only compare the type string, and they
 * are marked neither serialize nor deserialize so they are not read or written as JSON properties.
 */
package app.theme;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ThemeItem {
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "collection_uuid")
    @Nullable
    public String collectionUuid;
    @JSONField(name = "type")
    public String type;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "image_uuid")
    public String imageUuid;
    @JSONField(name = "screenshot_image_uuids")
    public List<String> screenshotImageUuids = Collections.emptyList();
    @JSONField(name = "landscape_thumb_image_uuid")
    public String landscapeThumbImageUuid;
    @JSONField(name = "unlock_type")
    public String unlockType;
    @JSONField(name = "price")
    public int price;
    @JSONField(name = "expire_time")
    public long expireTime;
    /**
     * Keeps -1 unless duration_days is present in the JSON.
     */
    @JSONField(name = "duration_days")
    public int durationDays = -1;
    @JSONField(name = "resource_url")
    public String resourceUrl;
    /**
     * Keeps 1 unless resource_version is present in the JSON.
     */
    @JSONField(name = "resource_version")
    public int resourceVersion = 1;
    @JSONField(name = "create_time")
    public long createTime;

    @JSONField(deserialize = false, serialize = false)
    public boolean isDefaultAppTheme() { return type.equals("app_theme") && "default".equals(uuid); }

    @JSONField(deserialize = false, serialize = false)
    public boolean isAppTheme() { return type.equals("app_theme"); }

    @JSONField(deserialize = false, serialize = false)
    public boolean isAvatarWidget() { return type.equals("avatar_widget"); }

    @JSONField(deserialize = false, serialize = false)
    public boolean isInfoCardWidget() { return type.equals("info_card_widget"); }
}
