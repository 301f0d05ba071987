package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Maps share channel codes to channel names.
 */
public final class ShareChannelMapper {
    public static final ShareChannelMapper INSTANCE = new ShareChannelMapper();
    public static final Set specialBrands = SetsKt.setOf("oppo");

    // The codes of getShareChannelName under the names the share screens use.
    public static final int WEIXIN = 1;
    public static final int WEIXIN_SESSION = WEIXIN;
    public static final int TIMELINE = 2;
    public static final int WEIXIN_MOMENT = TIMELINE;
    public static final int QQ = 3;
    public static final int QQ_SESSION = QQ;
    public static final int QZONE = 4;
    public static final int WEIBO = 5;
    /**
     * Saving the image asks for the share URL of code 9 (universal), as the other share screens'
     * download paths do.
     */
    public static final int DOWNLOAD = 9;

    private ShareChannelMapper() {
    }

    /**
     * Codes 1 to 9 each map to one name. Null and any other code give an empty string.
     */
    public static String getShareChannelName(Integer num) {
        return (num != null && num.intValue() == 1) ? "weixin" : (num != null && num.intValue() == 2) ? "pengyouquan" : (num != null && num.intValue() == 3) ? "qq" : (num != null && num.intValue() == 4) ? "qzone" : (num != null && num.intValue() == 5) ? "weibo" : (num != null && num.intValue() == 6) ? "douyin" : (num != null && num.intValue() == 7) ? "kuaishou" : (num != null && num.intValue() == 8) ? "xiaohongshu" : (num != null && num.intValue() == 9) ? "universal" : "";
    }
}
