/*
 * Pairs an image with a deeplink; both start as new empty objects, so a payload lacking either key
 * still leaves a non-null field.
 */
package popup.model;

import com.alibaba.fastjson.annotation.JSONField;

public class ImageLink {
    @JSONField(name = "image")
    public app.media.ImageInfo image = new app.media.ImageInfo();
    @JSONField(name = "deeplink")
    public DeeplinkInfo deeplink = new DeeplinkInfo();
}
