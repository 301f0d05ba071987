package nb;

import com.alibaba.fastjson.annotation.JSONField;

/** A banner of the live home's recommend page: its image and the link a tap opens. */
public class LiveBanner {
    @JSONField(name = "image_url")
    public String imageUrl;

    @JSONField(name = "link")
    public Link link;

    /** Where the banner leads, and whether the user must be logged in to open it. */
    public static class Link {
        @JSONField(name = "url")
        public String url;

        @JSONField(name = "need_login")
        public boolean needLogin;
    }
}
