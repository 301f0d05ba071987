/*
 * Queues and runs downloads for app and hybrid updates. Both starters put the URL and the version,
 * converted to a string, into extras. onHandleWork passes app updates to AppUpdater. It downloads
 * a hybrid package, named after its version, into the download directory unless that file already
 * exists.
 */
package com.velvoto.crucio.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.JobIntentService;

import com.velvoto.crucio.App;
import com.velvoto.crucio.ui.appupdate.AppUpdater;

import java.io.File;

import li.etc.skycommons.os.DirectoryUtil;
import unnamed.FileDownloader;

public class UpdateJobService extends JobIntentService {
    public static void startAppUpdate(String url, int versionCode) {
        Intent intent = new Intent(App.getContext(), UpdateJobService.class);
        intent.setAction("INTENT_ACTION_APP_UPDATE");
        Bundle bundle = new Bundle();
        bundle.putString("UpdateJobService.BUNDLE_URL", url);
        // The version travels as a String, which is the form onHandleWork reads and AppUpdater
        // receives.
        bundle.putString("UpdateJobService.BUNDLE_VERSION", String.valueOf(versionCode));
        intent.putExtras(bundle);
        // Both starters use job id 10002, so app and hybrid work share one job.
        enqueueWork(App.getContext(), UpdateJobService.class, 10002, intent);
    }

    public static void startHybridUpdate(String url, int versionCode) {
        Intent intent = new Intent(App.getContext(), UpdateJobService.class);
        intent.setAction("INTENT_ACTION_HYBIRD_UPDATE");
        Bundle bundle = new Bundle();
        bundle.putString("UpdateJobService.BUNDLE_URL", url);
        bundle.putString("UpdateJobService.BUNDLE_VERSION", String.valueOf(versionCode));
        intent.putExtras(bundle);
        enqueueWork(App.getContext(), UpdateJobService.class, 10002, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // An intent with no action carries no task, and switching on a null String would throw.
        if (action == null) {
            return;
        }

        switch (action) {
            case "INTENT_ACTION_APP_UPDATE":
                AppUpdater.startUpdate(intent.getStringExtra("UpdateJobService.BUNDLE_URL"),
                        intent.getStringExtra("UpdateJobService.BUNDLE_VERSION"));
                break;
            case "INTENT_ACTION_HYBIRD_UPDATE":
                String url = intent.getStringExtra("UpdateJobService.BUNDLE_URL");
                String version = intent.getStringExtra("UpdateJobService.BUNDLE_VERSION");
                File wwwDir = DirectoryUtil.getDownloadDir(App.getContext());
                File file = new File(wwwDir, "www@" + version + ".zip");
                if (!file.exists()) {
                    FileDownloader.download(url, file)
                            .b()
                            .a(io.reactivex.internal.a.a.b())
                            .c_();
                }
                break;
            default:
                break;
        }
    }
}
