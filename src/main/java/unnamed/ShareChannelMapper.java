package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Maps share channel codes to channel names.
 */
public final class ShareChannelMapper {
    public static final ShareChannelMapper INSTANCE = new ShareChannelMapper();
    public static final Set specialBrands = SetsKt.setOf("oppo");

    private ShareChannelMapper() {
    }

    /**
     * Codes 1 to 9 each map to one name. Null and any other code give an empty string.
     */
    public static String getShareChannelName(Integer num) {
        return (num != null && num.intValue() == 1) ? "weixin" : (num != null && num.intValue() == 2) ? "pengyouquan" : (num != null && num.intValue() == 3) ? "qq" : (num != null && num.intValue() == 4) ? "qzone" : (num != null && num.intValue() == 5) ? "weibo" : (num != null && num.intValue() == 6) ? "douyin" : (num != null && num.intValue() == 7) ? "kuaishou" : (num != null && num.intValue() == 8) ? "xiaohongshu" : (num != null && num.intValue() == 9) ? "universal" : "";
    }
}
