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
                AndroidComposeView.t(this.view, runnable);
                return;
            default:
                AndroidComposeView.k(this.view, runnable);
                return;
        }
    }
}
