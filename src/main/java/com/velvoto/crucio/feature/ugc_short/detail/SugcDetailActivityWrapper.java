/*
 * Holds one SugcDetailActivity reference in a public final field, set once by the constructor.
 */
package com.velvoto.crucio.feature.ugc_short.detail;

import com.velvoto.crucio.ui.ugc_short.detail.SugcDetailActivity;

public final class SugcDetailActivityWrapper {
    public final SugcDetailActivity activity;

    public SugcDetailActivityWrapper(SugcDetailActivity activity) {
        this.activity = activity;
    }
}
