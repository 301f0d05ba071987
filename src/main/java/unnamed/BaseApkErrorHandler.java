/*
 * Recovery step for an UnsatisfiedLinkError. When the check on the app's base APK source path
 * holds, it declines by returning false. Otherwise it reports a "Base apk does not exist" message
 * to the path history and throws NoBaseApkException, which wraps the original link error.
 */
package unnamed;

import android.content.Context;

import com.facebook.soloader.NoBaseApkException;
import com.facebook.soloader.recovery.BaseApkPathHistory;

public class BaseApkErrorHandler implements NativeLinkRecovery {
    public final Context context;
    public final BaseApkPathHistory reporter;

    public BaseApkErrorHandler(Context context, BaseApkPathHistory errorReporter) {
        this.context = context;
        this.reporter = errorReporter;
    }

    @Override
    public final boolean tryRecover(UnsatisfiedLinkError error, ThreadPolicyHandler[] threadPolicyHandlerArr) {
        String str = this.context.getApplicationInfo().sourceDir;
        if (com.badlogic.gdx.math.d.s(str)) {
            return false;
        }
        StringBuilder newBuilderConcat = CommonHelpers.newBuilderConcat("Base apk does not exist: ", str, ". ");
        this.reporter.report(newBuilderConcat);
        // The thrown message is the same text that was just reported, and the original link error
        // is kept as its cause.
        throw new NoBaseApkException(newBuilderConcat.toString(), error);
    }
}
