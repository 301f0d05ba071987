// Stand-in for the Kuaishou ad SDK (not served by any registry): an image of a native ad.
package com.kwad.sdk.api;

public interface KsImage {
    int getWidth();

    int getHeight();

    String getImageUrl();

    boolean isValid();
}
