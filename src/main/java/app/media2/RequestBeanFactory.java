package app.media2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.talnobex.common.bean.ActionReqBean;
import com.talnobex.common.bean.AppConfigReqBean;

/**
 * Builds the SDK's request beans and fills in the device and app fields they share.
 */
public final class RequestBeanFactory {
    private RequestBeanFactory() {
    }

    public static AppConfigReqBean createAppConfigReqest(Context context, String appToken, String appKey) {
        AppConfigReqBean bean = new AppConfigReqBean();
        bean.app_token = appToken;
        bean.app_key = appKey;
        bean.package_name = context == null ? null : context.getPackageName();
        bean.app_version = appVersion(context);
        bean.brand = Build.BRAND;
        bean.model = Build.MODEL;
        bean.os_version = Build.VERSION.RELEASE;
        bean.request_time = System.currentTimeMillis();
        return bean;
    }

    public static void fillActionReport(Context context, ActionReqBean bean) {
        if (bean == null) {
            return;
        }
        bean.app_version = appVersion(context);
        bean.brand = Build.BRAND;
        bean.model = Build.MODEL;
        bean.os_version = Build.VERSION.RELEASE;
    }

    private static String appVersion(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
