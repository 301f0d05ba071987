// Stand-in for the JD ad SDK (not served by any registry): a native ad's extra data as the app reads it.
package com.jd.ad.sdk.model;

public interface IJadExtra {
}
