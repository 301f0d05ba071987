/*
 * Reports whether a package declares a service with the given class name that is exported, enabled
 * and requires no permission. The package's services are read from the package manager and
 * compared by exact name. A missing package, or any other throw, gives false.
 */
package com.lorradex.download3;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.lorradex.meta.Metadata2;

@Metadata2(value = {0, 1, 997, 60})
public class ServiceChecker {

    public static boolean hasExportedService(Context context, String pkgName, String serviceName) {
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_SERVICES);
            if (info != null && info.services != null) {
                for (ServiceInfo service : info.services) {
                    if (service.exported && service.enabled && service.permission == null && service.name.equals(serviceName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }
}
