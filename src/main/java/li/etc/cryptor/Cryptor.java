package li.etc.cryptor;

import android.text.TextUtils;
import android.util.Base64;

public class Cryptor {

  static {
    // Loads the native library that backs encrypt and decrypt.
    System.loadLibrary("cryptor");
  }

  /**
   * encode data to base64 string.
   */
  public static String encodeBase64(byte[] data) {
    // Null and empty input both give null rather than an empty string; NO_WRAP keeps the output on
    // one line with no trailing newline.
    return data == null || data.length == 0 ? null : Base64.encodeToString(data, Base64.NO_WRAP);
  }

  /**
   * decode base64 string to data.
   */
  public static byte[] decodeBase64(String str) {
    // Null or empty input gives null rather than an empty array.
    return TextUtils.isEmpty(str) ? null : Base64.decode(str, Base64.NO_WRAP);
  }

  /**
   * encrypt the data.
   */
  public static native byte[] encrypt(byte[] data);

  /**
   * decrypt the data.
   */
  public static native byte[] decrypt(byte[] data);

}
