/*
 * A UriProvider that calls a static method held by reflection with the context, a string and the
 * file. It returns null when no method is set, and also when the call throws, in which case it
 * logs the failure first.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.xingin.xhssharesdk.core.MeltaVelSdk;

import java.io.File;
import java.lang.reflect.Method;

public final class XhsFileUriProvider implements UriProvider {
    public Method getUriForFileMethod;

    @Override
    public final Uri getUri(Context context, String str, File file) {
        Method method = this.getUriForFileMethod;
        if (method == null) {
            return null;
        }
        try {
            return (Uri) method.invoke(null, context, str, file);
        } catch (Throwable th) {
            MeltaVelSdk.c("MeltaVel_AndroidSupportFileProvider", "getUriForFile error.", th);
            return null;
        }
    }
}
