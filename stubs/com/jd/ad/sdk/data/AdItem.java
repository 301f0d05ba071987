// Stand-in for the JD ad SDK (not served by any registry): one item of a loaded native ad.
package com.jd.ad.sdk.data;

import java.util.List;

public interface AdItem {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getVideoUrl();

    String getImageUrl();

    List<MaterialImage> getImages();
}
