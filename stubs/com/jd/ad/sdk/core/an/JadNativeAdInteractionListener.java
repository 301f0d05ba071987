// Stand-in for the JD ad SDK (not served by any registry): native ad interaction callbacks (no ad is shown here, so none fires).
package com.jd.ad.sdk.core.an;

public interface JadNativeAdInteractionListener {
}
