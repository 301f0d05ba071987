/*
 * Static helpers for Android context access, hashing, Base64 encoding and UI drawables,
 * independent of one another. Their only shared state is the Base64 alphabet constant. The helpers
 * that catch failures pass them to ErrorReporter.report and return an empty string or false
 * instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.baidu.passbqt.common.SecurityUtil;

import java.security.MessageDigest;
import java.util.HashMap;

public class CommonUtils {
    private static final String BASE_64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    public static String getAppSignatureHash(Context context, String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES. A null context, an empty name, no
                // signatures or any failure such as an unknown package all yield "".
                PackageInfo packageinfo = context.getPackageManager().getPackageInfo(packageName, 64);
                if (packageinfo.signatures.length > 0) {
                    return SecurityUtil.a(packageinfo.signatures[0].toByteArray());
                }
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        }
        return "";
    }

    /**
     * Pairs with an empty or null key or value are skipped, and "&" is only inserted between kept
     * pairs. {a=1, b="", c=3} yields a=1&c=3 or c=3&a=1, since the order follows HashMap
     * iteration.
     */
    public static String buildQueryString(HashMap<String, String> queryStringMap) {
        StringBuilder buffer = new StringBuilder();
        for (String key : queryStringMap.keySet()) {
            String value = queryStringMap.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                if (buffer.length() != 0) {
                    buffer.append("&");
                }
                StringBuilderUtils.appendAll(buffer, key, "=", value);
            }
        }
        return buffer.toString();
    }

    public static String sha1Hex(byte[] bytes) {
        byte[] newBytes;
        int newBytesLength;
        try {
            newBytes = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder stringBuilder = new StringBuilder();
            newBytesLength = newBytes.length;
            for (int i = 0; i < newBytesLength; i++) {
                // %02x turns each byte, negative ones included, into two hex digits. The 20-byte
                // SHA-1 digest thus yields 40 characters, which are upper-cased afterwards.
                stringBuilder.append(String.format("%02x", newBytes[i]));
            }
            return stringBuilder.toString().toUpperCase();
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // Hiding needs an active input manager and a focused view with a window token; flag 2 is
        // HIDE_NOT_ALWAYS.
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static void requireNonNull(Object o, String message) {
        if (o == null) {
            EventDispatcher2.throwIllegalArgument(message);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo = null;
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            return false;
        }
        // True as soon as any active network is reported; whether it is actually connected is not
        // checked.
        return networkInfo != null;
    }

    // Emits six bits per character, carrying the bits left over from one byte into the next.
    public static String base64Encode(byte[] data) {
        StringBuilder result = new StringBuilder();
        int lengthDataBits = data.length << 3;
        int padIndex = 0;
        int leftoverBits = 0;
        int byteIndex = 0;
        int dataBitsDecoded = 0;
        byte sextet = 0;
        int currentByteBitsLeft = 6;
        int remainderDataBits;
        // An empty array returns at once, because the loop below always reads data[0] first.
        if (data.length == 0) {
            return "";
        }
        do {
            // Bits straddle two bytes: the current byte's low bits are shifted up and joined with
            // the next byte's high bits. For "Ma", (0x4D << 4 | 0x61 >> 4) & 0x3f = 22 gives 'W'.
            if (leftoverBits > 0 && currentByteBitsLeft > 0) {
                int highBits = (data[byteIndex] & 0xff) << currentByteBitsLeft;
                byteIndex++;
                int lowBits = data[byteIndex] & 0xff;
                leftoverBits = 8 - currentByteBitsLeft;
                sextet = (byte) ((byte) (highBits | lowBits >> leftoverBits) & 0x3f);
                currentByteBitsLeft = 6 - leftoverBits;
            } else if (leftoverBits == 0) {
                // Byte-aligned start (currentByteBitsLeft is 6 here): the top six bits are taken,
                // e.g. 0x4D >> 2 = 19 gives 'T', leaving two bits.
                sextet = (byte) ((data[byteIndex] & 0xff) >> 8 - currentByteBitsLeft);
                leftoverBits = 2;
                currentByteBitsLeft = 4;
            } else if (currentByteBitsLeft == 0) {
                // Exactly six bits remain in the current byte, so they form the sextet and the
                // next one starts aligned; "Man" ends with 0x6E & 0x3f = 46, 'u'.
                sextet = (byte) (data[byteIndex] & 0x3f);
                leftoverBits = 0;
                currentByteBitsLeft = 6;
            }
            result.append(BASE_64_ALPHABET.charAt(sextet));
            dataBitsDecoded += 6;
            // The byte index is recomputed from bits consumed, so after 12 bits it points at byte
            // 1.
            byteIndex = dataBitsDecoded / 8;
            remainderDataBits = lengthDataBits - dataBitsDecoded;
        } while (remainderDataBits >= 6);
        // Fewer than six bits remain, so the last byte is shifted left to zero-fill the sextet;
        // "M" gives (0x4D << 4) & 0x3f = 16, 'Q', hence "TQ==".
        if (remainderDataBits > 0) {
            result.append(BASE_64_ALPHABET.charAt((byte) (data[data.length - 1] << 6 - remainderDataBits & 0x3f)));
        }
        // For n bytes, 8n % 3 gives 2 when n % 3 is 1 and 1 when n % 3 is 2, matching the standard
        // '=' count.
        int padding = lengthDataBits % 3;
        for (; padIndex < padding; padIndex++) {
            result.append("=");
        }
        return result.toString();
    }

    /**
     * Flag 0 is Base64.DEFAULT; the bytes become a String in the platform's default charset.
     */
    public static String base64Decode(String base64Content) {
        return new String(Base64.decode(base64Content, 0));
    }

    /**
     * A rounded rectangle of the given corner radius filled with a server colour ("RRGGBB" or
     * "RRGGBBAA", '#' optional); a missing or malformed colour leaves it transparent.
     */
    public static GradientDrawable createCornerDrawable(String color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(ColorLuminance.resolveColor(color));
        return drawable;
    }
}
