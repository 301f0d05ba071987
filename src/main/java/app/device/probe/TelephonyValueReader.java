/*
 * Reads a string from TelephonyManager by calling a method declared on its runtime class through
 * reflection. The value is cached in a static field and returned through StringDigest.digest. Both
 * methods synchronize on the class, so cache reads and writes never interleave. read fills
 * cachedValue. readAlternate fills cachedAlternate, but returns the digest of cachedValue whenever
 * read has already set it. Failures are swallowed, leaving the field unchanged, possibly null,
 * before it is digested.
 */
package app.device.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public final class TelephonyValueReader {
    static String cachedAlternate;
    static String cachedValue;

    // Reuses cachedValue when present, otherwise reads into cachedAlternate
    public synchronized static String readAlternate(Context context) {
        if (cachedValue != null) {
            return StringDigest.digest(cachedValue);
        }
        try {
            // "phone" is the value of Context.TELEPHONY_SERVICE.
            TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            // setAccessible allows a non-public method to be invoked. While cachedValue is null,
            // this lookup repeats on every call and overwrites cachedAlternate.
            Method method = tm.getClass().getDeclaredMethod(new String(ByteConverter.toBytes("")));
            method.setAccessible(true);
            cachedAlternate = (String)method.invoke(tm);
        } catch (Throwable ignore) {
        }
        return StringDigest.digest(cachedAlternate);
    }

    public synchronized static String read(Context context) {
        // Once cachedValue is non-null, later calls no longer query the system.
        if (cachedValue != null) {
            return StringDigest.digest(cachedValue);
        }
        try {
            TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
            if (tm == null) {
                throw new NullPointerException("null TM");
            }
            Method method = tm.getClass().getDeclaredMethod(new String(ByteConverter.toBytes("")));
            method.setAccessible(true);
            cachedValue = (String)method.invoke(tm);
        } catch (Throwable ignore) {
        }
        return StringDigest.digest(cachedValue);
    }
}
