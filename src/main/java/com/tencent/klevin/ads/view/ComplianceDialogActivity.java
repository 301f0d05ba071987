/*
 * Shows an app's name, developer, version, update time and icon, all read from the AdInfo in the
 * launching Intent. A hint is shown when the device is not on Wi-Fi. Four click targets each get a
 * listener object built with this activity. The static accessors take an activity and return its
 * intent-derived fields, so code holding the activity can read them. onCreate must bind the views
 * before updateFromIntent, which writes into them. onNewIntent reuses the same instance and
 * refreshes both fields and views. DialogTracker is told when the screen is created and destroyed,
 * and a "show" event is reported once creation succeeds.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.image.CachePolicy;
import com.tencent.klevin.core.image.ImageLoader;
import com.tencent.klevin.core.report.AdReporter;
import com.tencent.klevin.main.R;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.DialogTracker;
import com.tencent.klevin.utils.NetworkUtils;

public class ComplianceDialogActivity extends Activity {

    private static final String TAG = "ComplianceDialogActivity";

    private TextView appNameView;
    private TextView developerView;
    private TextView versionView;
    private TextView updateTimeView;
    private ImageView iconView;
    private String url;
    private AdInfo adInfo;
    private String downloadSceneType;
    private boolean isLandPage = false;

    public static AdInfo getAdInfo(ComplianceDialogActivity activity) {
        return activity.adInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any Throwable, including a missing adInfo extra, is passed to
        // KlevinManager.reportException instead of crashing. Later steps in the block are then
        // skipped, such as listeners, tracking and the show report.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.klevin_activity_compliance);
            appNameView = findViewById(R.id.tv_app_name);
            developerView = findViewById(R.id.tv_app_developer);
            versionView = findViewById(R.id.tv_app_version);
            updateTimeView = findViewById(R.id.tv_app_updatetime);
            iconView = findViewById(R.id.iv_icon);
            // Must run after the findViewById calls above, because it sets text and the icon on
            // those fields. It also has to run before reportEvent, which reads adInfo.
            updateFromIntent(getIntent());
            // The tip view keeps the visibility set in its layout when Wi-Fi is connected; only
            // the not-connected case changes it here.
            if (!NetworkUtils.isWifiConnected(this)) {
                findViewById(R.id.tv_wifi_tips).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.tv_permission_desc).setOnClickListener(new CompliancePermissionClickListener(this));
            findViewById(R.id.tv_privacy_policy).setOnClickListener(new CompliancePrivacyClickListener(this));
            findViewById(R.id.btn_single).setOnClickListener(new ComplianceSingleButtonClickListener(this));
            findViewById(R.id.btn_close).setOnClickListener(new ComplianceCloseClickListener(this));
            DialogTracker.onDialogCreated();

            // Sent last, so it is reported only if every earlier step finished without throwing.
            reportEvent("show");
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Counterpart of the onDialogCreated call in onCreate.
            DialogTracker.onDialogDestroyed();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    public static void report(ComplianceDialogActivity activity, String action) {
        activity.reportEvent(action);
    }

    public static String getTag() {
        return TAG;
    }

    public static String getUrl(ComplianceDialogActivity activity) {
        return activity.url;
    }

    public static String getDownloadSceneType(ComplianceDialogActivity activity) {
        return activity.downloadSceneType;
    }

    public static boolean isLandPage(ComplianceDialogActivity activity) {
        return activity.isLandPage;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Not wrapped in try/catch, so an Intent without adInfo throws here. setIntent is not
        // called, so getIntent() keeps returning the first Intent.
        updateFromIntent(intent);
    }

    /**
     * Overwrites all four fields from the given Intent: a missing string extra becomes null and a
     * missing isLandPage becomes false. The views are refilled from the new AdInfo.
     */
    public void updateFromIntent(Intent intent) {
        url = intent.getStringExtra("url");
        adInfo = intent.getParcelableExtra("adInfo");
        downloadSceneType = intent.getStringExtra("downloadSceneType");
        isLandPage = intent.getBooleanExtra("isLandPage", false);

        appNameView.setText(adInfo.getAppName());
        developerView.setText(adInfo.getDeveloper());
        versionView.setText(adInfo.getAppVersion());
        updateTimeView.setText(adInfo.getAppUpdateTime());

        // The icon is loaded with both memory cache policies set, as NO_CACHE and NO_STORE. It is
        // decoded as RGB_565, which uses 2 bytes per pixel and has no alpha channel.
        ImageLoader.get().load(adInfo.getAppIconUrl())
                .memoryPolicy(CachePolicy.NO_CACHE, CachePolicy.NO_STORE)
                .config(Bitmap.Config.RGB_565)
                .into(iconView);
    }

    /**
     * Reports under the "Compliance" category with this ad's request id and the given action. The
     * Position names one ad at the ad's posId. The remaining arguments are fixed values.
     */
    private void reportEvent(String action) {
        Sspservice.Position position = new Sspservice.Position();
        position.adCount = 1;
        position.posId = adInfo.getPosId();
        AdReporter.report("Compliance", adInfo.getRequestId(), action, 0, "", "", 0, "", "success", position, 0);
    }
}
