/*
 * An image-and-text item whose image can be a server ImageInfo or a local URL string; clearImage
 * drops both.
 */
package app.model.ugc;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;

import app.media.ImageInfo;

public class ImageTextItem {
    @Nullable
    @JSONField(name = "image")
    public ImageInfo image;
    @JSONField(name = "local_image_url")
    @Nullable
    public String localImageUrl;
    @Nullable
    @JSONField(name = "text")
    public String text;
    /**
     * Kept only in memory, because fastjson neither writes nor reads it.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean localImageUrlFlag = false;

    /**
     * Marked so fastjson does not treat it as a property; text and localImageUrlFlag are left
     * unchanged.
     */
    @JSONField(deserialize = false, serialize = false)
    public void clearImage() {
        image = null;
        localImageUrl = null;
    }
}
