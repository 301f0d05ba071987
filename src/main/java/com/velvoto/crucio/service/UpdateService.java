/*
 * Background worker for two update jobs selected by intent action: handing an app update to
 * AppUpdateHelper, and downloading a versioned zip into app storage. The static starters pack the
 * URL and version into extras, with the version converted to a string, and the worker reads both
 * back under the same keys. Empty, missing or unknown actions are ignored.
 */
package com.velvoto.crucio.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvoto.crucio.App;
import com.velvoto.crucio.ui.appupdate.AppUpdateHelper;

import java.io.File;

import li.etc.skycommons.storage.StorageUtils;
import li.etc.skyhttpclient.Downloader;

/**
 * 更新服务
 */
public class UpdateService extends IntentService {
    private static final String INTENT_ACTION_HYBIRD_UPDATE = "INTENT_ACTION_HYBIRD_UPDATE";
    private static final String INTENT_ACTION_APP_UPDATE = "INTENT_ACTION_APP_UPDATE";

    private static final String BUNDLE_URL = "UpdateService.BUNDLE_URL";
    private static final String BUNDLE_VERSION = "UpdateService.BUNDLE_VERSION";

    public UpdateService() {
        super(UpdateService.class.getName());
    }

    public static void startAppUpdate(String url, int versionCode) {
        Intent intent = new Intent(App.getContext(), UpdateService.class);
        intent.setAction(INTENT_ACTION_APP_UPDATE);

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        // Stored as a string because both handlers read it with getStringExtra; an int extra would
        // come back as null there.
        bundle.putString(BUNDLE_VERSION, String.valueOf(versionCode));
        intent.putExtras(bundle);
        App.getContext().startService(intent);
    }

    public static void startHybirdUpdate(String url, int version) {
        Intent intent = new Intent(App.getContext(), UpdateService.class);
        intent.setAction(INTENT_ACTION_HYBIRD_UPDATE);

        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_URL, url);
        bundle.putString(BUNDLE_VERSION, String.valueOf(version));
        intent.putExtras(bundle);
        App.getContext().startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case INTENT_ACTION_HYBIRD_UPDATE:
                        handleHybirdUpdate(intent);
                        break;
                    case INTENT_ACTION_APP_UPDATE:
                        handleAppUpdate(intent);
                }
            }
        }
    }

    /**
     * Both values may be null if the intent was not built by startAppUpdate; they are passed on
     * unchanged.
     */
    private void handleAppUpdate(Intent intent) {
        String url = intent.getStringExtra(BUNDLE_URL);
        String version = intent.getStringExtra(BUNDLE_VERSION);
        AppUpdateHelper.update(url, version);
    }

    private void handleHybirdUpdate(Intent intent) {
        String url = intent.getStringExtra(BUNDLE_URL);
        String version = intent.getStringExtra(BUNDLE_VERSION);

        File zipDir = StorageUtils.getStorageDir(App.getContext());
        File zipFile = new File(zipDir, "www@" + version + ".zip");
        if (!zipFile.exists()) {
            Downloader.download(url, zipFile)
                    .b()
                    .n_()
                    .b();
        }
    }
}
