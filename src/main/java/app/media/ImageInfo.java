package app.media;

import com.alibaba.fastjson.annotation.JSONField;

/** Server JSON model of an uploaded image: its uuid and pixel size. */
public class ImageInfo {
    @JSONField(name = "uuid")
    public String uuid;

    @JSONField(name = "width")
    public int width;

    @JSONField(name = "height")
    public int height;

    public ImageInfo() {
    }

    public ImageInfo(String uuid, int width, int height) {
        this.uuid = uuid;
        this.width = width;
        this.height = height;
    }
}
