/*
 * Holds process-wide SDK state in a single shared instance and offers static helpers for device
 * and environment values. The user agent is read from preferences, or built once from a WebView
 * and saved. mainHandler applies that user agent to a Session when it receives message 100 on the
 * main thread. getOperatorType turns a network type code and the operator name into a carrier code
 * string. The two Umeng ID getters call that SDK by reflection and return an empty string when
 * anything goes wrong.
 */
package app.media2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ixvovo.openadsdk.image.IImageLoader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.debug.UMLog;

import java.lang.reflect.Method;

public final class AppContext {
    /**
     * Created eagerly and returned by getInstance, so every caller shares the public fields below.
     */
    public static final AppContext INSTANCE = new AppContext();
    public IImageLoader imageLoader;
    public Session session;
    public ResultListener requestHandler;
    public TaskExecutor taskExecutor;
    public boolean userAgentLoaded = false;
    /**
     * Bound to the main looper, so a message with what 100 and a Session as obj sets that
     * session's user agent on the main thread; messages with other codes or payloads only reach
     * the default handling.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 100) {
                Object obj = message.obj;
                if (obj != null && (obj instanceof Session)) {
                    AppContext.applyUserAgent((Session) obj);
                }
            }
        }
    };

    public static String getUserAgent(Context context) {
        // The saved value is checked first, so a WebView is only created when nothing was stored.
        // If creating it fails, the empty string remains and the method returns "Android;".
        String userAgent = SpUtils.getString("sp_user_agent", "");
        if (TextUtils.isEmpty(userAgent)) {
            try {
                userAgent = new WebView(context).getSettings().getUserAgentString();
                SpUtils.putString("sp_user_agent", userAgent);
            } catch (Throwable th) {
            }
        }
        return TextUtils.isEmpty(userAgent) ? "Android;" : userAgent;
    }

    public static String getDefaultValue() {
        return "";
    }

    // Carrier code: "0" for network type 2, "1" to "3" for the known mobile carriers, "4" otherwise.
    public static String getOperatorType(Context context, int i) {
        String networkOperatorName;
        // Only type codes 4 to 7 read the telephony operator name. The name is uppercased before
        // the comparisons, so a lowercase operator name still matches. A missing or unmatched name
        // falls through to "4".
        if (i != 4 && i != 5 && i != 6 && i != 7) {
            return i == 2 ? "0" : "4";
        }
        networkOperatorName = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
        if (!TextUtils.isEmpty(networkOperatorName)) {
            networkOperatorName = networkOperatorName.toUpperCase();
            if ("CMCC".equals(networkOperatorName)) {
                return "1";
            }
            if ("CUCC".equals(networkOperatorName)) {
                return "2";
            }
            if ("CTC".equals(networkOperatorName)) {
                return "3";
            }
        }
        return "4";
    }

    public static void applyUserAgent(Session session) {
        // Builds the user agent with the application held by AppProvider as its context.
        session.userAgent = getUserAgent(AppProvider.Holder.INSTANCE.application);
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return AppProvider.Holder.INSTANCE.application;
    }

    public static boolean isDebug() {
        return false;
    }

    // Looked up by reflection so the Umeng method is optional at runtime.
    public final String getUmengZid() {
        try {
            UMLog umDebugLog = UMConfigure.umDebugLog;
            Class[] clsArr = new Class[1];
            clsArr[0] = Context.class;
            // getMethod throws when the loaded SDK has no getUmengZID(Context). That exception,
            // any failure of the call and a non-String result all give an empty string.
            Method method = UMConfigure.class.getMethod("getUmengZID", clsArr);
            Object invoke = method.invoke(null, getApplication());
            return (invoke != null && (invoke instanceof String)) ? (String) invoke : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Follows the same reflective pattern as getUmengZid, but calls getUMIDString.
     */
    public final String getUmengUmid() {
        try {
            UMLog umDebugLog = UMConfigure.umDebugLog;
            Class[] clsArr = new Class[1];
            clsArr[0] = Context.class;
            Method method = UMConfigure.class.getMethod("getUMIDString", clsArr);
            Object invoke = method.invoke(null, getApplication());
            return (invoke != null && (invoke instanceof String)) ? (String) invoke : "";
        } catch (Exception e) {
            return "";
        }
    }
}
