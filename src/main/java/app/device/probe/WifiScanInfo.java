/*
 * Calls a Wi-Fi manager method found by reflection to get scan results and sorts them strongest
 * first. Writes up to ten entries into a JSON array string, each holding the SSID and BSSID passed
 * through StringEncoder. Any failure, null or empty list yields "[]".
 */
package app.device.probe;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WifiScanInfo {

  public static String getWifiScanJson(Context context)
  {
    JSONArray array = new JSONArray();
    if (context == null)
      return array.toString();

    String wifijson = null;

    try {
      WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
      Method method = wifiManager.getClass().getDeclaredMethod(new String(StringDecoder.decode("")), new Class[0]);
      List results = null;
      // getDeclaredMethod throws rather than returning null, so a missing method goes straight to
      // the outer catch.
      if (method != null)
        results = (List)method.invoke(wifiManager, new Object[0]);
      if ((results != null) && (results.size() > 0)) {
        // Strongest signals first, at most ten entries
        Collections.sort(results, new SignalStrengthComparator());
        
        // An entry whose put fails is skipped but still uses up an index, so fewer than ten
        // entries can result.
        for (int i = 0; (i < results.size()) && (i < 10); i++) {
          JSONObject entry = new JSONObject();
          try {
            entry.put("ss", StringEncoder.encode(((ScanResult)results.get(i)).SSID));
            entry.put("", StringEncoder.encode(((ScanResult)results.get(i)).BSSID));
            array.put(entry);
            continue;
          } catch (JSONException e) {
            
          }
        }
        wifijson = array.toString();
      }
      } catch (Throwable e) {
      }
      String result;
      if (wifijson == null)
        result = "[]";
      else
        result = wifijson.trim();
      return result;
    }

  /**
   * Orders by absolute level, ascending. Levels are negative dBm, so -40 sorts before -70, putting
   * the strongest signals first.
   */
  static final class SignalStrengthComparator
    implements Comparator<Object>
  {
    public SignalStrengthComparator() {
    }

    @Override
    public final int compare(Object first, Object second)
    {
      int i = Math.abs(((ScanResult)first).level);
      int j = Math.abs(((ScanResult)second).level);
      int k;
      if (i > j)
        k = 1;
      else if (i == j)
        k = 0;
      else
        k = -1;
      return k;
    }
  }
}
