/*
 * Executor that does no scheduling of its own: execute hands the runnable, together with the
 * stored AndroidComposeView, to that view's legacy text-input-service library lambda.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import java.util.concurrent.Executor;

public final class ComposeViewExecutor implements Executor {
    public final byte classId;
    public final AndroidComposeView view;

    public ComposeViewExecutor(AndroidComposeView androidComposeView, byte b) {
        this.classId = b;
        this.view = androidComposeView;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.classId) {
            case 0:
                // The runnable is passed on unchanged. When, and on which thread, it runs is left
                // to that lambda.
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "_get_legacyTextInputServiceAndroid_$lambda$0", this.view, runnable);
                return;
            default:
                LibraryLambdasKt.callLibraryLambda("androidx.compose.ui.platform.AndroidComposeView", "_get_legacyTextInputServiceAndroid_$lambda$0", this.view, runnable);
                return;
        }
    }
}
