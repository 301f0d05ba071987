/*
 * Supplies a HookInstaller with two reflective handles: an interface class looked up by a
 * decrypted class name, and a declared field of ActivityManager made accessible. Each lookup
 * catches any Throwable, logs a warning made of a decrypted prefix and the exception, and returns
 * null.
 */
package unnamed;

import android.app.ActivityManager;

import com.talnobex.common.utils.DebugLog;

import java.lang.reflect.Field;

public class ActivityManagerReflectHelper extends HookInstaller {
    @Override
    public final Class getInterfaceClass() {
        try {
            return Class.forName(StringDecryptor.decryptString("boespje/bqq/JBdujwjuzNbobhfs"));
        } catch (Throwable e) {
            DebugLog.hook_w(StringDecryptor.decryptString("JBN)37*!gbjm!") + e);
        }
        return null;
    }

    @Override
    public final Field getInstanceField() {
        try {
            Field declaredField = ActivityManager.class.getDeclaredField(StringDecryptor.decryptString("JBdujwjuzNbobhfsTjohmfupo"));
            // setAccessible lets later reads and writes reach the field even when it is not
            // public.
            declaredField.setAccessible(true);
            return declaredField;
        } catch (Throwable e) {
            DebugLog.hook_w(StringDecryptor.decryptString("JBNT)37*!gbjm!") + e);
        }
        return null;
    }
}
