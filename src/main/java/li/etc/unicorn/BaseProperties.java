/*
 * Collects device, OS, screen, app and network attributes into a JSON object backed by a
 * ConcurrentHashMap. prepare fills the base set, while updateNetwork and updateReadPhoneState
 * refresh single values later. The public put, putAll and putIfAbsent store nothing, so every
 * write goes through internalPut, putOnce or putOrRemove. Each of those skips or removes on null,
 * because ConcurrentHashMap rejects null values.
 */
package li.etc.unicorn;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DimenUtils;
import unnamed.Logger2;

public class BaseProperties extends JSONObject {
  static final String DEVICE_ID = "device_id";

  private static final String OS = "os";
  private static final String LIB_OS = "lib_os";
  private static final String OS_VERSION = "os_version";
  private static final String LIB_VERSION = "lib_version";
  private static final String MODEL = "model";
  private static final String MANUFACTURER = "manufacturer";
  private static final String PRODUCT = "product";
  private static final String MCC_MNC = "mcc_mnc";
  private static final String SCREEN_WIDTH = "screen_width";
  private static final String SCREEN_HEIGHT = "screen_height";
  private static final String SCREEN_DPI = "screen_dpi";
  private static final String APP_VERSION_CODE = "app_version";
  private static final String NETWORK_TYPE = "network_type";

  public BaseProperties() {
    // The initial capacity of 20 leaves room for the fourteen built-in keys plus keys added
    // through putOnce or putOrRemove.
    super(new ConcurrentHashMap<String, Object>(20));
  }

  // Public write methods are disabled; values go through internalPut, putOnce or putOrRemove.
  @Deprecated
  @Override
  public void putAll(Map<? extends String, ?> m) {
  }

  @Deprecated
  @Nullable
  @Override
  public Object put(String key, Object value) {
    // Stores nothing and returns null, as if the key had no previous value.
    return null;
  }

  @Deprecated
  @Nullable
  @Override
  public Object putIfAbsent(@NonNull String key, @NonNull Object value) {
    return null;
  }

  /**
   * Returns this package's versionName, or null on any failure. internalPut then skips the null,
   * so app_version stays absent.
   */
  @Nullable private static String getAppVersion(Context context) {
    try {
      return context.getApplicationContext()
          .getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA).versionName;
    } catch (Exception e) {
      Logger2.logError("app version", e);
      return null;
    }
  }

  /**
   * A null value leaves any existing entry unchanged rather than storing or removing it.
   */
  private void internalPut(@NonNull String key, @Nullable Object value) {
    if (value == null) {
      return;
    }
    super.put(key, value);
  }

  /**
   * Can be called again: keys are overwritten with fresh values, except where the new value is
   * null.
   */
  public void prepare(Context context, @NonNull String deviceId) {
    internalPut(OS, "android");
    internalPut(OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
    internalPut(LIB_OS, "android");
    internalPut(LIB_VERSION, String.valueOf(130));
    internalPut(MODEL, Build.MODEL);
    internalPut(MANUFACTURER, Build.MANUFACTURER);
    internalPut(PRODUCT, Build.PRODUCT);
    internalPut(DEVICE_ID, deviceId);

    // Uses the system Resources, so the width and height follow the display orientation at the
    // moment of the call.
    DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    internalPut(SCREEN_WIDTH, displayMetrics.widthPixels);
    internalPut(SCREEN_HEIGHT, displayMetrics.heightPixels);
    internalPut(SCREEN_DPI, displayMetrics.densityDpi);
    internalPut(APP_VERSION_CODE, getAppVersion(context));
    internalPut(NETWORK_TYPE, DimenUtils.getNetworkType((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE), context));
  }

  /**
   * The lock makes the check and the put atomic among putOnce calls, so only the first non-null
   * value for a key is kept.
   */
  public synchronized void putOnce(@NonNull String key, @Nullable Object value) {
    if (value == null) {
      return;
    }
    if (!containsKey(key)) {
      super.put(key, value);
    }
  }

  public void putOrRemove(@NonNull String key, @Nullable Object value) {
    // A null value deletes the key. For example, putOrRemove("x", null) removes "x" if it is
    // present.
    if (value == null) {
      if (containsKey(key)) {
        remove(key);
      }
      return;
    }
    super.put(key, value);
  }

  public void updateNetwork(Context context) {
    internalPut(NETWORK_TYPE, DimenUtils.getNetworkType((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE), context));
  }

  public void updateReadPhoneState(
      Context context) {
    // Without the permission, MCC_MNC is left untouched.
    if (ContextCompat.checkSelfPermission(context, permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    // Reads the SIM operator only while no value is stored yet. An empty operator becomes null and
    // is not stored, so the next call tries again.
    if (TextUtils.isEmpty(getString(MCC_MNC))) {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getApplicationContext()
              .getSystemService(Context.TELEPHONY_SERVICE);
      String simOperator = telephonyManager.getSimOperator();
      internalPut(MCC_MNC, TextUtils.isEmpty(simOperator) ? null : simOperator);
    }
  }
}
