// Stand-in for the GroMore mediation adapters (com.bytedance.msdk, not served by any registry): which of the app's views show which part of a native ad.
package com.bytedance.msdk.adapter.ks.base.config;

public class MediationViewBinder {
}
