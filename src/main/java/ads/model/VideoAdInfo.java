/*
 * Video ad details from JSON. Missing numeric and boolean keys fall back to 0 and false, and only
 * action is marked nullable.
 */
package ads.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoAdInfo {
    @JSONField(name = "uuid")
    public String uuid;
    @JSONField(name = "expires")
    public long expires;
    @JSONField(name = "android_image_url")
    public String androidImageUrl;
    @JSONField(name = "duration")
    public int duration;
    @JSONField(name = "action")
    @Nullable
    public String action;
    @JSONField(name = "allow_skip")
    public boolean allowSkip;
    @JSONField(name = "show_ad_icon")
    public boolean showAdIcon;
    @JSONField(name = "is_full_screen")
    public boolean isFullScreen;
}
