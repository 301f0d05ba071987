// Stand-in for the Honor push SDK (not served by any registry): the extension service base and its callback.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseExtensionService extends Service {
    public interface IExtensionCallback {
        void onFinish(RemoteNotificationContent content);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
