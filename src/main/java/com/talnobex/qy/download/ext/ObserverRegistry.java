/*
 * Registers a single QYDObserver with a context, for package install and replace broadcasts and
 * for connectivity changes, both behind the receiver permission from PermissionUtils. unregister
 * removes both registrations.
 */
package com.talnobex.qy.download.ext;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.talnobex.qy.cache.PermissionUtils;
import com.talnobex.qy.download.data.DownloadRepository;
import com.talnobex.qy.download.util.DownloadUtils;

public class ObserverRegistry {
    public QYDObserver receiver;

    public void register(Context context, DownloadRepository downloader) {
        if (context == null) return;

        // Created once and reused, so a repository passed to a later register call is ignored.
        if (receiver == null)
            receiver = new QYDObserver(downloader);

        // The "package" data scheme is needed to match package broadcasts. Connectivity gets its
        // own filter because its intents carry no data and would not match a filter with a scheme.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter, PermissionUtils.getReceiverPermission(), null);

        IntentFilter filterNet = new IntentFilter();
        filterNet.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filterNet, PermissionUtils.getReceiverPermission(), null);

        DownloadUtils.log("register watcher====>");
    }

    public void unregister(Context context) {
        if (receiver == null || context == null) return;
        try {
            // One call removes both registrations. Calling it when the receiver is not registered
            // throws, and that is swallowed.
            context.unregisterReceiver(receiver);
        } catch (Exception xe) {
        }
    }
}
