/*
 * Declares the three landing values that LandingPageInfo supplies: mini-app info, target URL and
 * ext string.
 */
package com.lorradex.adinfo;

import com.lorradex.model2.MiniappInfo;

public interface LandingSource {
    MiniappInfo getMiniappInfo();
    String getTargetUrl();
    String getExt();
}
