// Stand-in for the Kuaishou ad SDK (not served by any registry): one loaded draw (full-screen feed) ad (never handed out here).
package com.kwad.sdk.api;

public interface KsDrawAd {
}
