// Stand-in for the Kuaishou ad SDK (not served by any registry): why a loaded ad was not exposed.
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
}
