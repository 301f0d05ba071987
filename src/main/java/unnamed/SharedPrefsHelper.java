/*
 * Static wrapper around one SharedPreferences instance that stores strings Base64-encoded and
 * booleans as they are. Until prefs is assigned, reads return the default and writes do nothing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

public class SharedPrefsHelper {
  public static SharedPreferences prefs;

  public static String getString(String key, String defValue) {
    if (prefs == null) {
      return defValue;
    }
    String result = prefs.getString(key, defValue);
    byte[] bytes = null;
    try {
      // NO_WRAP matches the flag used in putString, so encoding and decoding agree; a decode error
      // leaves bytes null, and the default is then returned.
      bytes = Base64.decode(result, Base64.NO_WRAP);
    } catch (Throwable ignored) {
    }
    if (bytes != null) {
      // Decoding and encoding both use the platform default charset, so the bytes convert back to
      // the original text.
      defValue = new String(bytes);
    }
    return defValue;
  }

  public static void putBoolean(String key, boolean value) {
    if (prefs == null) {
      return;
    }
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(key, value);
    // apply() queues the write and returns at once, without waiting for it to reach disk.
    editor.apply();
  }

  public static void putString(String key, String value) {
    if (prefs == null) {
      return;
    }
    SharedPreferences.Editor editor = prefs.edit();
    // A null value deletes the key instead of storing an encoded string.
    if (value == null) {
      editor.remove(key);
    } else {
      String encoded = "";
      try {
        encoded = Base64.encodeToString(value.getBytes(), Base64.NO_WRAP);
      } catch (Throwable t) {
      }
      editor.putString(key, encoded);
    }
    editor.apply();
  }

}
