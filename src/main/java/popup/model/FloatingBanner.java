/*
 * JSON-mapped floating banner holding image URL, action string, position text and whether it is
 * fixed, animation and login flags, a frame size and an optional tracking string.
 */
package popup.model;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

public class FloatingBanner {
    @Nullable
    @JSONField(name = "track")
    public String track;
    @JSONField(name = "position")
    public String position;
    @JSONField(name = "action")
    public String action;
    /**
     * The Java name drops the is_ prefix used by the wire key.
     */
    @JSONField(name = "is_position_fixed")
    public boolean positionFixed;
    @JSONField(name = "animated")
    public boolean animated;
    @JSONField(name = "frame_size")
    public FrameSize frameSize;
    @JSONField(name = "is_login_required")
    public boolean loginRequired;
    @JSONField(name = "img_url")
    public String imgUrl;
}
