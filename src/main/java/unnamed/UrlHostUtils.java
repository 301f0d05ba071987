/*
 * Extracts the host of an http or https URL and returns an empty string for other schemes or
 * malformed input.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.huawei.secure.android.common.util.LogsUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class UrlHostUtils {

    public static String getHost2(String url) {
        if (TextUtils.isEmpty(url)) {
            Pattern pattern = LogsUtil.a;
            // Null or empty input comes back unchanged, so a caller can receive null.
            return url;
        }
        try {
            if (URLUtil.isNetworkUrl(url)) {
                String tempUrl = url.replaceAll("[\\\\#]", "/");
                URL url2error = new URL(tempUrl);
                return url2error.getHost();
            } else {
                // 无法对不是http开头的URL的Host做前置监测
                LogsUtil.a("url don't starts with http or https");
                return "";
            }
        } catch (MalformedURLException e) {
            LogsUtil.a("getHostByURI error  MalformedURLException : " + e.getMessage());
            return "";
        }
    }
}
