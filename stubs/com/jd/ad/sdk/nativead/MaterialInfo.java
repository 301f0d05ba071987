// Stand-in for the JD ad SDK (not served by any registry): the material of one native ad item.
package com.jd.ad.sdk.nativead;

import com.jd.ad.sdk.core.an.JadMaterialData;

import java.util.List;

public class MaterialInfo implements JadMaterialData {
    private String title;
    private String description;
    private String iconUrl;
    private String videoUrl;
    private List<String> imageUrls;

    public void setTitle(String value) {
        title = value;
    }

    public void setDescription(String value) {
        description = value;
    }

    public void setIconUrl(String value) {
        iconUrl = value;
    }

    public void setVideoUrl(String value) {
        videoUrl = value;
    }

    public void setImageUrls(List<String> urls) {
        imageUrls = urls;
    }
}
