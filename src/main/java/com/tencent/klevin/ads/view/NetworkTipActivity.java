/*
 * Shows a no-Wi-Fi prompt with a negative and a positive button, each handled by a listener object
 * built with this activity. It stores the url, ad data, scene type and landing-page flag from the
 * Intent; the static accessors return them for a given instance. No view here shows that data, so
 * updateFromIntent only stores fields, and onNewIntent replaces them. DialogTracker is told when
 * the screen is created and destroyed.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.main.R;
import com.tencent.klevin.utils.DialogTracker;

public class NetworkTipActivity extends Activity {

    private String url;
    private AdInfo adInfo;
    private String downloadSceneType;
    private boolean isLandPage = false;

    public static String getUrl(NetworkTipActivity activity) {
        return activity.url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any Throwable from setup is passed to KlevinManager.reportException; steps after the
        // failing one, such as the listeners or tracking, are skipped.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.klevin_activity_nowifi_tip);
            // Fields are filled before the listeners are attached.
            updateFromIntent(getIntent());
            findViewById(R.id.btn_negative).setOnClickListener(new NetworkTipNegativeClickListener(this));
            findViewById(R.id.btn_positive).setOnClickListener(new NetworkTipPositiveClickListener(this));
            DialogTracker.onDialogCreated();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            DialogTracker.onDialogDestroyed();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    public static AdInfo getAdInfo(NetworkTipActivity activity) {
        return activity.adInfo;
    }

    public static String getDownloadSceneType(NetworkTipActivity activity) {
        return activity.downloadSceneType;
    }

    public static boolean isLandPage(NetworkTipActivity activity) {
        return activity.isLandPage;
    }

    @Override
    public void onNewIntent(Intent intent) {
        updateFromIntent(intent);
    }

    /**
     * A missing string extra becomes null and a missing isLandPage becomes false. Each call fully
     * replaces the values from the previous Intent.
     */
    public void updateFromIntent(Intent intent) {
        url = intent.getStringExtra("url");
        adInfo = intent.getParcelableExtra("adInfo");
        downloadSceneType = intent.getStringExtra("downloadSceneType");
        isLandPage = intent.getBooleanExtra("isLandPage", false);
    }
}
