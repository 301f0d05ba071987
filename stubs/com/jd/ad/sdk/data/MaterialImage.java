// Stand-in for the JD ad SDK (not served by any registry): an image of a native ad item.
package com.jd.ad.sdk.data;

public class MaterialImage {
    private final String url;

    public MaterialImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
