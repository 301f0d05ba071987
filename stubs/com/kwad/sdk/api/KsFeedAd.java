// Stand-in for the Kuaishou ad SDK (not served by any registry): one loaded feed ad (never handed out here).
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String message);
    }

    View getFeedView(Context context);
}
